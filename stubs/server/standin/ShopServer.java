/*
 * Stand-in for the insurance shop's REST server (the real one is not available). It answers every
 * route of com.welnetix.welnetix.ApiServices.ApiService under /m-api/v1/, serves placeholder images
 * under /media/ and a fake online-payment page under /gateway/{uid}/ (showing the order's payment
 * state and linking back to the app's welnetix://payment?uid=..&status=.. return). Like a billing
 * service's stand-in it answers unpaid: a payment only waits with its order until confirmPayment(uid),
 * which only tests call, does what the bank or the shop's staff would. All answers are computed from
 * stubs/server/shop-data.json (kept in memory, mutable through data()) and from what was sent.
 *
 * The one price rule (thirdparty/offers/ and every order made from an offer), tables from "tariff":
 *   net         = usage_base[car_usage] * car_type_factor[car_type] * coverage_factor[liability_property_damage]
 *                 * term_factor[policy_term] * (1 + old_car_percent_per_year * max(0, age - old_car_age) / 100)
 *                 * company.rate                       (age = this Jalali year - car_production_year)
 *   base_tariff = round1000(net * (1 + tax_percent/100))
 *   pre_tax     = round1000(net * (1 - no_claim_percent[max(years_without_incident, last_policy_years_without_incident)]/100)
 *                           * (1 + (person_coupon_percent[..] + property_coupon_percent[..]) / 100))
 *   price       = pre_tax + round(pre_tax * tax_percent/100);  welnetix = round1000(price * company.welnetix_percent/100)
 *   tariff      = indicator = price - welnetix
 * At payment: payable = price - welnetix - promotion - credit + delivery_cost, then inviter income and
 * wallet are taken off it (each at most what is left); they are used up when the payment is confirmed.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Runs an HTTP server on the loopback address. Its route table is built once by routes() through
 * add(), which turns each path pattern into a regex. serve() hands every exchange to dispatch(),
 * which takes the first route whose path and method both match, decodes the path groups, query and
 * JSON body, resolves the Token header to a user, and runs the handler while holding the server's
 * lock. Handlers read and change the shared data object in place, along with the maps of sent and
 * still-valid login codes and the cache of generated placeholder pictures. A handler ends a
 * request early by throwing Bad, which serve() turns into a JSON answer with that status, while
 * any other exception becomes a 500 carrying the exception text. An order moves from createOrder
 * through completeOrder to pay, which stores a pending payment that only confirmPayment turns into
 * a paid one.
 */
public class ShopServer {

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /** Indexed by DayOfWeek.getValue() % 7 (Sunday = 0). */
    private static final String[] WEEK_DAYS = {"یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"};
    private static final String THIRD_PARTY = "thirdparty";
    private static final int OPEN = 0, USER = 1, MAYBE = 2;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final HttpServer http;
    private final Path uploads;
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>(), liveCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();

    private interface Handler { Object run(Req r) throws Exception; }

    private static final class Route {
        final String method; final Pattern path; final int auth; final Handler handler;
        Route(String method, Pattern path, int auth, Handler handler) {
            this.method = method; this.path = path; this.auth = auth; this.handler = handler;
        }
    }

    private static final class Req {
        String[] args; Map<String, String> q = new HashMap<>(); JsonObject body = new JsonObject(); byte[] raw;
        String contentType; JsonObject user;
        String s(String key) { return str(body, key); }
        String phone() { return str(user, "phone"); }
    }

    private static final class Res {
        final int code; final byte[] bytes; final String type;
        Res(int code, byte[] bytes, String type) { this.code = code; this.bytes = bytes; this.type = type; }
    }

    /** Ends a request with a non-2xx JSON answer. */
    private static final class Bad extends RuntimeException {
        final int code; final JsonElement body;
        Bad(int code, JsonElement body) { super(String.valueOf(body)); this.code = code; this.body = body; }
    }

    // ------------------------------------------------------------------ life cycle

    private ShopServer(JsonObject data, int port) throws IOException {
        this.data = data;
        for (String k : new String[]{"users", "orders", "reminders", "payments"}) if (!data.has(k)) data.add(k, new JsonArray());
        uploads = Files.createTempDirectory("shop-uploads");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "shop-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        routes();
        http.start();
    }

    public static ShopServer start(int port) throws IOException {
        Path file = Paths.get("stubs/server/shop-data.json");
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return new ShopServer(new JsonParser().parse(text).getAsJsonObject(), port);
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public String apiUrl() { return baseUrl() + "m-api/v1/"; }

    public String lastCode(String phone) { String p = phone(phone); return sentCodes.get(p == null ? phone : p); }

    public JsonObject data() { return data; }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop stand-in at " + s.baseUrl() + "  (API " + s.apiUrl() + ")");
    }

    // ------------------------------------------------------------------ route table

    private void routes() {
        api("GET", "config/dynamic_config/", OPEN, r -> config());
        api("POST", "payment/order/calculate-price/*/", USER, this::calculatePrice);
        api("GET", "order/promotion/", OPEN, this::promotion);
        api("GET", "order/delivery-times/*/", USER, this::deliveryTimes);
        api("PUT", "thirdparty/orders/*/", USER, this::completeOrder);
        api("GET", "thirdparty/orders/*/", USER, r -> mainView(myOrder(r)));
        api("GET", "thirdparty/orders/*/created", USER, r -> createdView(myOrder(r)));
        api("POST", "uploader/", USER, this::upload);
        api("POST", "accounts/login/login_req/", OPEN, r -> passwordLogin(r, false));
        api("POST", "accounts/login/verify_code/", OPEN, this::verifyCode);
        api("POST", "accounts/login/login_sec/", OPEN, this::sendCode);
        api("GET", "orders/", USER, this::orderList);
        api("GET", "accounts/user-profile/", USER, r -> profile(r.user));
        api("PATCH", "accounts/user-profile/", USER, this::editProfile);
        api("PUT", "accounts/change-password/", USER, this::changePassword);
        api("GET", "referral/", USER, this::referral);
        api("GET", "accounting/income-credit/", USER, this::income);
        api("GET", "thirdparty/offers/", OPEN, this::offers);
        api("GET", "order/car-list/", OPEN, r -> data.get("cars_list"));
        api("POST", "payment/order/*/pay/", USER, this::pay);
        api("GET", "payment/payments/", USER, this::paymentList);
        api("GET", "faq/", OPEN, r -> data.get("faq"));
        api("GET", "reminders/", USER, this::reminderList);
        api("POST", "reminders/", MAYBE, this::newReminder);
        api("PATCH", "reminders/*/", USER, this::editReminder);
        api("DELETE", "reminders/*/", USER, this::deleteReminder);
        api("GET", "about-us/", OPEN, r -> obj("about_us", data.get("about_us")));
        api("GET", "policies-terms/", OPEN, r -> obj("sections", data.get("policy_terms")));
        api("GET", "cities/provinces", OPEN, r -> data.get("provinces"));
        api("POST", "api-token-auth/", OPEN, r -> passwordLogin(r, true));
        api("POST", "thirdparty/orders/", USER, this::createOrder);
        add("GET", "/media/**", OPEN, this::media);
        add("GET", "/gateway/*/", OPEN, this::gateway);
    }

    private void api(String method, String path, int auth, Handler h) { add(method, "/m-api/v1/" + path, auth, h); }

    /** "*" matches one path segment, "**" the rest of the path. */
    private void add(String method, String path, int auth, Handler h) {
        StringBuilder rx = new StringBuilder(), lit = new StringBuilder();
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c != '*') { lit.append(c); continue; }
            boolean deep = i + 1 < path.length() && path.charAt(i + 1) == '*';
            if (deep) i++;
            rx.append(Pattern.quote(lit.toString())).append(deep ? "(.+)" : "([^/]+)");
            lit.setLength(0);
        }
        routes.add(new Route(method, Pattern.compile(rx.append(Pattern.quote(lit.toString())).toString()), auth, h));
    }

    private void serve(HttpExchange ex) {
        Res res;
        try {
            res = dispatch(ex);
        } catch (Bad b) {
            res = json(b.code, b.body);
        } catch (Exception e) {
            e.printStackTrace();
            res = json(500, obj("detail", String.valueOf(e)));
        }
        try {
            if (res.bytes == null) {
                ex.sendResponseHeaders(res.code, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", res.type);
                ex.sendResponseHeaders(res.code, res.bytes.length);
                ex.getResponseBody().write(res.bytes);
            }
        } catch (IOException ignored) {
        } finally {
            ex.close();
        }
    }

    private Res dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath(), method = ex.getRequestMethod();
        boolean known = false;
        for (Route rt : routes) {
            Matcher m = rt.path.matcher(path);
            if (!m.matches()) continue;
            known = true;
            if (!rt.method.equals(method)) continue;
            Req r = new Req();
            r.args = new String[m.groupCount()];
            for (int i = 0; i < r.args.length; i++) r.args[i] = URLDecoder.decode(m.group(i + 1), "UTF-8");
            r.q = query(ex.getRequestURI().getRawQuery());
            r.raw = readAll(ex.getRequestBody());
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (r.raw.length > 0 && (r.contentType == null || r.contentType.contains("json"))) {
                try {
                    r.body = new JsonParser().parse(new String(r.raw, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    return json(400, obj("detail", "JSON parse error"));
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                r.user = userByToken(auth);
                if (r.user == null && (rt.auth == USER || (rt.auth == MAYBE && auth != null))) {
                    return json(401, obj("detail", auth == null ? "Authentication credentials were not provided." : "Invalid token."));
                }
                Object out = rt.handler.run(r);
                return out instanceof Res ? (Res) out : json(200, (JsonElement) out);
            }
        }
        if (known) return json(405, obj("detail", "Method \"" + method + "\" not allowed."));
        return json(404, obj("detail", "Not found."));
    }

    // ------------------------------------------------------------------ static content

    private JsonObject config() {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"last_version", "force_update", "update_text", "force_update_text", "banners",
                "contact_us", "cars_list", "provinces"}) o.add(k, data.get(k));
        o.addProperty("base_welnetix_url", baseUrl());
        return o;
    }

    private Object media(Req r) throws IOException {
        String name = r.args[0];
        if (name.startsWith("uploads/")) {
            Path f = uploads.resolve(name.substring(8)).normalize();
            if (f.startsWith(uploads) && Files.isRegularFile(f)) {
                String type = Files.probeContentType(f);
                return new Res(200, Files.readAllBytes(f), type == null ? "application/octet-stream" : type);
            }
        }
        byte[] png = pictures.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x303030 | (name.hashCode() & 0xcfcfcf);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, x < 4 || y < 4 || x > 43 || y > 43 ? 0xffffff : rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            pictures.put(name, png = out.toByteArray());
        }
        return new Res(200, png, "image/png");
    }

    // ------------------------------------------------------------------ users and login

    private Object sendCode(Req r) {
        String phone = phone(r.s("phone_number"));
        if (phone == null) throw new Bad(400, obj("status", obj("code", "400", "message", "شماره موبایل معتبر نیست.")));
        String code = String.valueOf(10000 + rnd.nextInt(90000));
        sentCodes.put(phone, code);
        liveCodes.put(phone, code);
        System.out.println("[shop-server] SMS to " + phone + ": code " + code);
        return obj("data", obj("user", phone), "status", obj("code", "200", "message", "کد تایید ارسال شد."));
    }

    private Object verifyCode(Req r) {
        String phone = phone(r.s("phone_number")), code = digits(r.s("code"));
        if (phone == null || code == null || !code.equals(liveCodes.get(phone))) {
            throw new Bad(400, obj("status", obj("code", "400", "message", "کد تایید اشتباه است.")));
        }
        liveCodes.remove(phone);
        JsonObject u = userByPhone(phone);
        if (u == null) {
            u = obj("phone", phone, "username", phone, "wallet_balance", 0, "credits", new JsonArray(),
                    "cashing_payments", new JsonArray());
            data.getAsJsonArray("users").add(u);
        }
        return obj("token", token(u), "data", obj("user", phone), "status", obj("code", "200", "message", "ورود موفق"));
    }

    /** login_req/ answers 200 without token on a wrong pair (the app shows its message then); api-token-auth/ answers 400 like DRF. */
    private Object passwordLogin(Req r, boolean drf) {
        String name = r.s("username"), pass = r.s("password");
        JsonObject u = name == null ? null : userByPhone(phone(name) != null ? phone(name) : name);
        if (u == null) for (JsonElement e : data.getAsJsonArray("users")) if (name != null && name.equals(str(e, "username"))) u = e.getAsJsonObject();
        if (u == null || pass == null || !pass.equals(str(u, "password"))) {
            if (drf) throw new Bad(400, obj("non_field_errors", list("Unable to log in with provided credentials.")));
            return obj("errors", list("نام کاربری یا رمز عبور اشتباه است."));
        }
        return obj("token", token(u));
    }

    private Object changePassword(Req r) {
        String old = r.s("old_password"), p1 = r.s("new_password1"), p2 = r.s("new_password2");
        JsonArray errors = new JsonArray();
        if (empty(old)) errors.add("رمز عبور فعلی یا کد تایید را وارد کنید.");
        if (empty(p1) || empty(p2)) errors.add("رمز عبور جدید و تکرار آن را وارد کنید.");
        else if (!p1.equals(p2)) errors.add("رمز عبور جدید با تکرار آن یکسان نیست.");
        else if (p1.length() < 6) errors.add("رمز عبور جدید باید دست کم ۶ نویسه باشد.");
        boolean byCode = !empty(old) && digits(old).equals(liveCodes.get(r.phone()));
        if (!empty(old) && !byCode && !old.equals(str(r.user, "password"))) errors.add("رمز عبور فعلی یا کد تایید اشتباه است.");
        if (errors.size() > 0) throw new Bad(400, obj("errors", errors));
        if (byCode) liveCodes.remove(r.phone());
        r.user.addProperty("password", p1);
        r.user.addProperty("username", r.phone());
        return obj("errors", new JsonArray());
    }

    private String token(JsonObject u) {
        if (str(u, "token") == null) u.addProperty("token", hex(20));
        return str(u, "token");
    }

    private JsonObject userByToken(String header) {
        if (header == null || !header.regionMatches(true, 0, "Token ", 0, 6)) return null;
        String t = header.substring(6).trim();
        for (JsonElement e : data.getAsJsonArray("users")) if (t.equals(str(e, "token"))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonElement e : data.getAsJsonArray("users")) if (phone != null && phone.equals(str(e, "phone"))) return e.getAsJsonObject();
        return null;
    }

    // ------------------------------------------------------------------ profile

    private JsonObject profile(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"first_name", "last_name", "father_name", "national_id", "phone_num", "birth_date",
                "sheba_account_number", "address"}) o.add(k, u.get(k));
        o.addProperty("cell_num", str(u, "phone"));
        o.addProperty("username", str(u, "username"));
        o.add("reminder", reminderBlock(u));
        return o;
    }

    private Object editProfile(Req r) {
        JsonObject b = r.body, err = new JsonObject();
        String nid = digits(b.has("national_id") ? r.s("national_id") : null), birth = r.s("birth_date");
        if (!empty(nid) && !nid.matches("\\d{10}")) err.add("national_id", list("کد ملی باید ۱۰ رقم باشد."));
        if (!empty(birth) && jalali(birth) == null) err.add("birth_date", list("تاریخ تولد معتبر نیست."));
        JsonObject address = null;
        if (b.has("address") && b.get("address").isJsonObject()) {
            JsonObject a = b.getAsJsonObject("address"), c = a.has("city") && a.get("city").isJsonObject() ? a.getAsJsonObject("city") : null;
            JsonObject city = c == null ? null : city(str(c, "name"), str(c, "province_name"));
            if (c != null && city == null) err.add("address", list("شهر انتخاب‌شده معتبر نیست."));
            address = obj("address", str(a, "address"), "city", city);
        }
        if (err.size() > 0) throw new Bad(400, obj("errors", err));
        for (String k : new String[]{"first_name", "last_name", "father_name", "phone_num", "sheba_account_number"}) {
            if (b.has(k)) r.user.add(k, b.get(k));
        }
        if (b.has("national_id")) r.user.addProperty("national_id", nid);
        if (!empty(birth)) r.user.addProperty("birth_date", jalaliText(jalali(birth)));
        if (address != null) r.user.add("address", address);
        return profile(r.user);
    }

    /** Expiry of the user's latest paid policy, else the next date of the user's own reminder. */
    private JsonObject reminderBlock(JsonObject u) {
        LocalDate today = LocalDate.now(), exp = null;
        for (JsonObject o : ordersOf(u)) {
            JsonObject pay = o.getAsJsonObject("payment");
            if (pay == null) continue;
            LocalDate start = LocalDate.parse(str(pay, "paid_at")), last = j2g(jalali(str(o, "last_policy_exp_date")));
            if (last != null && last.isAfter(start)) start = last;
            LocalDate end = start.plusMonths(num(o, "policy_term"));
            if (exp == null || end.isAfter(exp)) exp = end;
        }
        if (exp == null) {
            for (JsonObject rem : remindersOf(u)) {
                int m = (int) num(rem, "exp_month"), d = Math.min((int) num(rem, "exp_day"), m <= 6 ? 31 : m <= 11 ? 30 : 29);
                for (LocalDate g = today; g.isBefore(today.plusDays(370)); g = g.plusDays(1)) {
                    int[] j = g2j(g);
                    if (j[1] == m && j[2] == d) { if (exp == null || g.isBefore(exp)) exp = g; break; }
                }
            }
        }
        if (exp == null) return obj("day", 0, "month", 0, "year", 0);
        int[] j = g2j(exp);
        return obj("remaining", Math.max(0, ChronoUnit.DAYS.between(today, exp)), "day", j[2], "month", j[1], "year", j[0]);
    }

    private Object referral(Req r) {
        JsonObject ref = data.getAsJsonObject("referral"), u = r.user;
        if (str(u, "referral_code") == null) u.addProperty("referral_code", hex(3).toUpperCase());
        String link = baseUrl() + "invite/" + str(u, "referral_code"), text = str(ref, "text");
        JsonArray links = new JsonArray(), invitees = new JsonArray();
        for (JsonElement e : ref.getAsJsonArray("links")) {
            links.add(obj("type", str(e, "type"), "link", str(e, "link").replace("{text}", text).replace("{link}", link)));
        }
        long value = num(ref, "credit_value"), active = 0;
        for (JsonObject i : invitees(u)) {
            String state = str(i, "inviter_credit") == null ? "inactive" : str(i, "inviter_credit");
            if (state.equals("active")) active += value;
            JsonObject exp = reminderBlock(i);
            invitees.add(obj("invitee", obj("first_name", nz(str(i, "first_name")), "last_name", nz(str(i, "last_name")),
                    "exp_date", num(exp, "year") == 0 ? "" : String.format("%04d/%02d/%02d", num(exp, "year"), num(exp, "month"), num(exp, "day"))),
                    "inviter_credit", obj("state", state, "value", value)));
        }
        return obj("referral_text", text, "invite_link", link, "links", links, "invitees", invitees,
                "total", obj("value", active, "wallet", num(u, "wallet_balance")));
    }

    private Object income(Req r) {
        JsonArray credits = new JsonArray();
        for (JsonObject c : credits(r.user, false)) credits.add(obj("name", str(c, "name"), "value", num(c, "value"), "order_type", c.get("order_type")));
        return obj("inviter_credit", obj("active", inviterIncome(r.user, "active"), "inactive", inviterIncome(r.user, "inactive")),
                "credits", credits, "cashing_payments", r.user.has("cashing_payments") ? r.user.get("cashing_payments") : new JsonArray());
    }

    private List<JsonObject> invitees(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("users")) if (str(u, "phone").equals(str(e, "inviter"))) out.add(e.getAsJsonObject());
        return out;
    }

    private long inviterIncome(JsonObject u, String state) {
        long sum = 0;
        for (JsonObject i : invitees(u)) if (state.equals(str(i, "inviter_credit"))) sum += num(data.getAsJsonObject("referral"), "credit_value");
        return sum;
    }

    /** The user's credit coupons that are unused and, if onlyThirdParty, valid for third-party orders. */
    private List<JsonObject> credits(JsonObject u, boolean onlyThirdParty) {
        List<JsonObject> out = new ArrayList<>();
        if (u.has("credits")) for (JsonElement e : u.getAsJsonArray("credits")) {
            JsonObject c = e.getAsJsonObject();
            boolean fits = !onlyThirdParty || (c.has("order_type") && c.getAsJsonArray("order_type").contains(new com.google.gson.JsonPrimitive(THIRD_PARTY)));
            if (!bool(c, "used") && fits) out.add(c);
        }
        return out;
    }

    // ------------------------------------------------------------------ reminders

    private List<JsonObject> remindersOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("reminders")) {
            String owner = str(e, "owner");
            if (str(u, "phone").equals(owner) || (owner == null && str(u, "phone").equals(str(e, "phone")))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private Object reminderList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject rem : remindersOf(r.user)) out.add(reminderView(rem, null));
        return out;
    }

    private Object newReminder(Req r) {
        long id = 0;
        for (JsonElement e : data.getAsJsonArray("reminders")) id = Math.max(id, num(e, "id"));
        JsonObject rem = obj("id", id + 1, "owner", r.user == null ? null : r.phone());
        if (r.user != null && !r.body.has("phone")) r.body.addProperty("phone", r.phone());
        reminderFields(rem, r.body, false);
        data.getAsJsonArray("reminders").add(rem);
        return reminderView(rem, "یادآور تمدید بیمه ثبت شد.");
    }

    private Object editReminder(Req r) {
        JsonObject rem = myReminder(r);
        reminderFields(rem, r.body, true);
        return reminderView(rem, "یادآور ویرایش شد.");
    }

    private Object deleteReminder(Req r) {
        data.getAsJsonArray("reminders").remove(myReminder(r));
        return new Res(204, null, null);
    }

    private JsonObject myReminder(Req r) {
        for (JsonObject rem : remindersOf(r.user)) if (String.valueOf(num(rem, "id")).equals(r.args[0])) return rem;
        throw new Bad(404, obj("detail", "Not found."));
    }

    private void reminderFields(JsonObject rem, JsonObject b, boolean partial) {
        JsonObject err = new JsonObject();
        String phone = phone(str(b, "phone")), day = digits(str(b, "exp_day")), month = digits(str(b, "exp_month")), type = str(b, "type");
        if ((!partial || b.has("phone")) && phone == null) err.add("phone", list("شماره موبایل معتبر نیست."));
        if ((!partial || b.has("exp_month")) && (month == null || !month.matches("0?([1-9]|1[0-2])"))) err.add("exp_month", list("ماه معتبر نیست."));
        if ((!partial || b.has("exp_day")) && (day == null || !day.matches("0?([1-9]|[12]\\d|3[01])"))) err.add("exp_day", list("روز معتبر نیست."));
        if (!partial && empty(type)) err.add("type", list("نوع بیمه لازم است."));
        if (err.size() > 0) throw new Bad(400, obj("errors", err));
        if (phone != null) rem.addProperty("phone", phone);
        if (month != null) rem.addProperty("exp_month", Integer.parseInt(month));
        if (day != null) rem.addProperty("exp_day", Integer.parseInt(day));
        if (type != null) rem.addProperty("type", type);
        if (b.has("voucher_key")) rem.add("voucher_key", b.get("voucher_key"));
    }

    private JsonObject reminderView(JsonObject rem, String message) {
        return obj("id", num(rem, "id"), "phone", str(rem, "phone"), "exp_day", num(rem, "exp_day"), "exp_month", num(rem, "exp_month"),
                "type", str(rem, "type"), "voucher_key", rem.get("voucher_key"), "message", message);
    }

    // ------------------------------------------------------------------ offers and promotions

    private Object offers(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("companies")) {
            JsonObject co = e.getAsJsonObject(), q = quote(r.q, co), o = co.getAsJsonObject("figures").deepCopy();
            o.addProperty("cid", str(co, "cid"));
            o.addProperty("company_name", str(co, "name"));
            o.addProperty("company_url_name", str(co, "url_name"));
            o.addProperty("company_logo", str(co, "logo"));
            o.add("base_tariff", q.get("base_tariff"));
            o.add("tariff", q.get("tariff"));
            o.add("indicator", q.get("tariff"));
            o.add("agency_welnetix_discount", q.get("welnetix_discount"));
            out.add(o);
        }
        return out;
    }

    /** Applies the price rule written at the top of this file; 400 with field errors for unknown slugs. */
    private JsonObject quote(Map<String, String> p, JsonObject co) {
        JsonObject t = data.getAsJsonObject("tariff"), err = new JsonObject();
        carOf(p.get("car_type"), p.get("car_brand"), p.get("car_model"), err);
        double net = factor(t, "usage_base", p, "car_usage", null, err) * factor(t, "car_type_factor", p, "car_type", null, err)
                * factor(t, "coverage_factor", p, "liability_property_damage", null, err) * factor(t, "term_factor", p, "policy_term", null, err);
        double noClaim = Math.max(factor(t, "no_claim_percent", p, "years_without_incident", "0", err),
                factor(t, "no_claim_percent", p, "last_policy_years_without_incident", "0", err));
        double coupons = factor(t, "person_coupon_percent", p, "num_of_used_person_coupon", "0", err)
                + factor(t, "property_coupon_percent", p, "num_of_used_property_coupon", "0", err);
        String year = digits(p.get("car_production_year"));
        int thisYear = g2j(LocalDate.now())[0];
        if (year == null || !year.matches("\\d{4}") || Integer.parseInt(year) > thisYear || Integer.parseInt(year) < 1300) {
            err.add("car_production_year", list("سال ساخت معتبر نیست."));
        }
        if (err.size() > 0) throw new Bad(400, obj("errors", err));
        long extraYears = Math.max(0, thisYear - Integer.parseInt(year) - num(t, "old_car_age"));
        net *= (1 + dbl(t, "old_car_percent_per_year") * extraYears / 100) * dbl(co, "rate");
        double tax = dbl(t, "tax_percent") / 100;
        long preTax = round1000(net * (1 - noClaim / 100) * (1 + coupons / 100)), taxCost = Math.round(preTax * tax);
        long price = preTax + taxCost, welnetix = round1000(price * dbl(co, "welnetix_percent") / 100);
        return obj("base_tariff", round1000(net * (1 + tax)), "pre_tax_price", preTax, "tax_cost", taxCost, "price", price,
                "welnetix_discount", welnetix, "tariff", price - welnetix);
    }

    private static double factor(JsonObject t, String table, Map<String, String> p, String key, String dflt, JsonObject err) {
        String v = digits(p.get(key));
        if (empty(v)) v = dflt;
        JsonElement f = v == null ? null : t.getAsJsonObject(table).get(v);
        if (f == null) {
            err.add(key, list(v == null ? "این مقدار لازم است." : "مقدار " + v + " معتبر نیست."));
            return 0;
        }
        return f.getAsDouble();
    }

    /** {car type entry, brand, model} for the English slugs, or field errors. */
    private JsonObject[] carOf(String type, String brand, String model, JsonObject err) {
        for (JsonElement ct : data.getAsJsonArray("cars_list")) {
            if (!str(ct, "type").equals(type)) continue;
            for (JsonElement b : ct.getAsJsonObject().getAsJsonArray("brands")) {
                if (!str(b, "name_en").equals(brand)) continue;
                for (JsonElement m : b.getAsJsonObject().getAsJsonArray("models")) {
                    if (str(m, "name_en").equals(model)) return new JsonObject[]{ct.getAsJsonObject(), b.getAsJsonObject(), m.getAsJsonObject()};
                }
                err.add("car_model", list("مدل خودرو معتبر نیست."));
                return null;
            }
            err.add("car_brand", list("برند خودرو معتبر نیست."));
            return null;
        }
        err.add("car_type", list("نوع خودرو معتبر نیست."));
        return null;
    }

    private Object promotion(Req r) {
        JsonObject p = promo(r.q.get("token"), r.q.get("type"));
        if (p == null) return obj("error", "کد تخفیف معتبر نیست.");
        return obj("type", str(p, "type"), "discount", num(p, "discount"));
    }

    private JsonObject promo(String code, String type) {
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            if (code != null && code.trim().equalsIgnoreCase(str(e, "code")) && (type == null || type.equals(str(e, "insurance_type")))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ orders

    private List<JsonObject> ordersOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("orders")) if (str(u, "phone").equals(str(e, "owner"))) out.add(0, e.getAsJsonObject());
        return out;
    }

    private JsonObject myOrder(Req r) {
        JsonObject o = order(r.args[0]);
        if (o != null && r.phone().equals(str(o, "owner"))) return o;
        throw new Bad(404, obj("detail", "Not found."));
    }

    /** Any user's order; null when there is none. */
    private JsonObject order(String uid) {
        for (JsonElement e : data.getAsJsonArray("orders")) if (str(e, "uid").equals(uid)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject company(String urlName) {
        for (JsonElement e : data.getAsJsonArray("companies")) if (str(e, "url_name").equals(urlName)) return e.getAsJsonObject();
        return null;
    }

    private Object createOrder(Req r) {
        Map<String, String> p = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
        JsonObject co = company(p.get("company")), err = new JsonObject();
        if (co == null) err.add("company", list("شرکت بیمه معتبر نیست."));
        else if (p.get("company_id") != null && !p.get("company_id").equals(str(co, "cid"))) err.add("company_id", list("شناسه شرکت با نام آن نمی‌خواند."));
        int[] exp = jalali(p.get("last_policy_exp_date"));
        if (exp == null) err.add("last_policy_exp_date", list("تاریخ انقضای بیمه‌نامه قبلی معتبر نیست."));
        if (err.size() > 0) throw new Bad(400, obj("errors", err));
        JsonObject q = quote(p, co), o = new JsonObject();
        o.addProperty("uid", UUID.randomUUID().toString());
        o.addProperty("owner", r.phone());
        o.addProperty("state", "created");
        o.addProperty("tracking_code", String.valueOf(1000000 + rnd.nextInt(9000000)));
        o.addProperty("created", LocalDateTime.now().withNano(0).toString());
        o.addProperty("company", str(co, "url_name"));
        for (String k : new String[]{"car_type", "car_brand", "car_model", "car_usage"}) o.addProperty(k, p.get(k));
        for (String k : new String[]{"car_production_year", "years_without_incident", "last_policy_years_without_incident", "num_of_used_person_coupon",
                "num_of_used_property_coupon", "liability_property_damage", "policy_term"}) {
            o.addProperty(k, empty(digits(p.get(k))) ? 0 : Long.parseLong(digits(p.get(k))));
        }
        o.addProperty("last_policy_exp_date", jalaliText(exp));
        for (String k : new String[]{"pre_tax_price", "tax_cost", "price", "welnetix_discount"}) o.add(k, q.get(k));
        data.getAsJsonArray("orders").add(o);
        return createdView(o);
    }

    private JsonObject createdView(JsonObject o) {
        JsonObject u = userByPhone(str(o, "owner")), co = company(str(o, "company"));
        JsonObject[] car = carOf(str(o, "car_type"), str(o, "car_brand"), str(o, "car_model"), new JsonObject());
        JsonObject res = obj("uid", str(o, "uid"), "type", THIRD_PARTY, "created_date", jalaliText(g2j(created(o))),
                "user", obj("first_name", str(u, "first_name"), "last_name", str(u, "last_name")),
                "profile", obj("birth_date", str(u, "birth_date"), "phone_num", str(u, "phone_num"), "address", u.get("address")),
                "company", obj("url_name", str(co, "url_name"), "name", str(co, "name"), "logo", str(co, "logo")),
                "car_model", obj("name", str(car[2], "name"), "car_brand_name", str(car[1], "name")),
                "last_policy_exp_date", expDate(o));
        for (String k : new String[]{"car_usage", "car_production_year", "years_without_incident", "liability_property_damage", "policy_term",
                "price", "pre_tax_price", "tax_cost", "welnetix_discount"}) res.add(k, o.get(k));
        return res;
    }

    private JsonObject mainView(JsonObject o) {
        JsonObject u = userByPhone(str(o, "owner")), co = company(str(o, "company")), pay = o.getAsJsonObject("payment");
        JsonObject[] car = carOf(str(o, "car_type"), str(o, "car_brand"), str(o, "car_model"), new JsonObject());
        JsonObject c = pay != null ? pay : calc(o, u, new JsonObject());
        JsonObject invoice = obj("uid", str(o, "uid"), "company", obj("name", str(co, "name"), "url_name", str(co, "url_name"), "logo", baseUrl() + str(co, "logo")),
                "car_model", obj("name", str(car[2], "name"), "car_brand_name", str(car[1], "name")), "last_policy_exp_date", expDate(o),
                "delivery_time", o.get("delivery_time"));
        for (String k : new String[]{"car_usage", "car_production_year", "years_without_incident", "last_policy_years_without_incident",
                "liability_property_damage", "policy_term"}) invoice.add(k, o.get(k));
        JsonObject bill = obj("tax_cost", c.get("tax_cost"), "agency_welnetix_discount", c.get("welnetix_discount"),
                "delivery_cost", c.get("delivery_cost"), "price", c.get("price"), "discount", String.valueOf(num(c, "promo_amount")),
                "pre_tax_price", c.get("pre_tax_price"), "paid_amount", c.get("paid_amount"), "payable_amount", c.get("payable_amount"),
                "wallet_balance", pay != null ? 0 : num(u, "wallet_balance"), "total_income", pay != null ? 0 : inviterIncome(u, "active"));
        JsonObject holder = o.has("policy_holder") ? o.getAsJsonObject("policy_holder").deepCopy()
                : obj("first_name", nz(str(u, "first_name")), "last_name", nz(str(u, "last_name")), "national_id", str(u, "national_id"),
                "phone_num", str(u, "phone_num"), "birth_date", str(u, "birth_date"),
                "address", u.has("address") ? u.get("address") : obj("address", ""));
        holder.addProperty("cell_num", str(u, "phone"));
        JsonArray creditList = new JsonArray();
        if (pay == null) for (JsonObject cr : credits(u, true)) creditList.add(obj("uid", str(cr, "uid"), "name", str(cr, "name"), "value", num(cr, "value")));
        String state = str(o, "state");
        JsonObject res = obj("tracking_code", str(o, "tracking_code"),
                "invoice", invoice, "bill", bill, "policy_holder", holder,
                "delivery_address", o.has("delivery_address") ? o.get("delivery_address") : obj("address", ""),
                "state", obj("name", state, "name_fa", str(data.getAsJsonObject("order_states_fa"), state)),
                "credit_discounts", creditList, "card_info", data.get("card_info"),
                "payment_info", obj("is_paid", pay != null, "payment_way", pay == null ? "" : str(data.getAsJsonObject("pay_ways_fa"), str(pay, "payment_way")),
                        "delivery_cost", c.get("delivery_cost"), "payable_amount", c.get("payable_amount"),
                        "welnetix_discount", c.get("welnetix_discount"), "paid_amount", c.get("paid_amount"),
                        "pre_tax_price", c.get("pre_tax_price"), "price", c.get("price"), "tax_cost", c.get("tax_cost")));
        return res;
    }

    private Object orderList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : ordersOf(r.user)) {
            JsonObject co = company(str(o, "company")), pay = o.getAsJsonObject("payment");
            JsonObject[] car = carOf(str(o, "car_type"), str(o, "car_brand"), str(o, "car_model"), new JsonObject());
            out.add(obj("uid", str(o, "uid"), "tracking_code", str(o, "tracking_code"), "type", str(data, "insurance_type_fa"),
                    "company", str(co, "name"), "company_logo", str(co, "logo"), "car_model", str(car[1], "name") + " " + str(car[2], "name"),
                    "created_date", jalaliText(g2j(created(o))), "state", str(o, "state"),
                    "state_fa", str(data.getAsJsonObject("order_states_fa"), str(o, "state")), "is_paid", pay != null,
                    "pay_way", pay == null ? "پرداخت نشده" : str(data.getAsJsonObject("pay_ways_fa"), str(pay, "payment_way"))));
        }
        return out;
    }

    private Object upload(Req r) throws IOException {
        String ct = r.contentType == null ? "" : r.contentType;
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        byte[] raw = r.raw, delim = bm.find() ? ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1) : null;
        for (int pos = delim == null ? -1 : indexOf(raw, delim, 0); pos >= 0; ) {
            int start = pos + delim.length + 2, next = indexOf(raw, delim, start), head = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(raw, start, head - start, StandardCharsets.UTF_8);
            if (Pattern.compile("(?i)[;\\s]name=\"file\"").matcher(headers).find()) {
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                String name = hex(6) + "-" + (fn.find() ? fn.group(1) : "file").replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(uploads.resolve(name), Arrays.copyOfRange(raw, head + 4, next - 2));
                return obj("file_path", "media/uploads/" + name);
            }
            pos = next;
        }
        throw new Bad(400, obj("file", list("فایلی ارسال نشده است.")));
    }

    private Object deliveryTimes(Req r) {
        myOrder(r);
        if (city(r.q.get("city"), r.q.get("province")) == null) throw new Bad(400, obj("errors", obj("city", list("برای این شهر ارسال نداریم."))));
        JsonObject d = data.getAsJsonObject("delivery");
        JsonArray days = new JsonArray();
        for (LocalDate day = LocalDate.now().plusDays(1); days.size() < num(d, "days"); day = day.plusDays(1)) {
            if (day.getDayOfWeek() == DayOfWeek.valueOf(str(d, "closed_on"))) continue;
            JsonArray slots = new JsonArray();
            for (JsonElement s : d.getAsJsonArray("slots")) {
                int from = s.getAsJsonArray().get(0).getAsInt(), to = s.getAsJsonArray().get(1).getAsInt();
                slots.add(obj("start", day.atTime(from, 0).toString() + ":00", "end", day.atTime(to, 0).toString() + ":00",
                        "start_fa", slotFa(day, from), "end_fa", slotFa(day, to)));
            }
            days.add(slots);
        }
        return days;
    }

    private static JsonObject slotFa(LocalDate day, int hour) {
        int[] j = g2j(day);
        return obj("week_day", WEEK_DAYS[day.getDayOfWeek().getValue() % 7], "day", j[2], "month", MONTHS[j[1] - 1], "year", j[0], "hour", hour);
    }

    /** PUT thirdparty/orders/{uid}/: the filled-in form; the order becomes "completed" (waiting for payment). */
    private Object completeOrder(Req r) {
        JsonObject o = myOrder(r), b = r.body, err = new JsonObject();
        if (o.has("payment")) throw new Bad(400, obj("errors", obj("order", list("این سفارش پرداخت شده است."))));
        List<String> files = new ArrayList<>(Arrays.asList("car_id_card_front", "car_id_card_back", "last_policy_image"));
        if ("dana".equals(str(o, "company"))) files.add("car_id_green_card");
        for (String k : files) {
            String f = str(b, k);
            if (f == null || !f.startsWith("media/uploads/") || !Files.isRegularFile(uploads.resolve(f.substring(14)))) err.add(k, list("تصویر بارگذاری نشده است."));
        }
        JsonObject ph = b.has("policy_holder") && b.get("policy_holder").isJsonObject() ? b.getAsJsonObject("policy_holder") : new JsonObject();
        for (String k : new String[]{"first_name", "last_name"}) if (empty(str(ph, k))) err.add("policy_holder." + k, list("این مقدار لازم است."));
        if (digits(str(ph, "national_id")) == null || !digits(str(ph, "national_id")).matches("\\d{10}")) err.add("policy_holder.national_id", list("کد ملی باید ۱۰ رقم باشد."));
        JsonObject da = b.has("delivery_address") && b.get("delivery_address").isJsonObject() ? b.getAsJsonObject("delivery_address") : new JsonObject();
        JsonObject dc = da.has("city") && da.get("city").isJsonObject() ? da.getAsJsonObject("city") : new JsonObject();
        JsonObject city = city(str(dc, "name"), str(dc, "province_name"));
        if (empty(str(da, "address")) || city == null) err.add("delivery_address", list("نشانی و شهر تحویل لازم است."));
        JsonObject dt = b.has("delivery_time") && b.get("delivery_time").isJsonObject() ? b.getAsJsonObject("delivery_time") : new JsonObject();
        if (empty(str(dt, "start")) || empty(str(dt, "end"))) err.add("delivery_time", list("زمان تحویل را انتخاب کنید."));
        if (err.size() > 0) throw new Bad(400, obj("errors", err));
        for (String k : files) o.add(k, b.get(k));
        JsonObject holder = ph.deepCopy();
        JsonObject pa = ph.has("address") && ph.get("address").isJsonObject() ? ph.getAsJsonObject("address") : new JsonObject();
        JsonObject pc = pa.has("city") && pa.get("city").isJsonObject() ? pa.getAsJsonObject("city") : null;
        holder.add("address", obj("address", nz(str(pa, "address")), "city", pc == null ? null : city(str(pc, "name"), str(pc, "province_name"))));
        o.add("policy_holder", holder);
        o.add("delivery_address", obj("address", str(da, "address"), "city", city));
        o.add("delivery_time", obj("start", str(dt, "start"), "end", str(dt, "end")));
        o.add("installment_cheques", b.has("installment_cheques") ? b.get("installment_cheques") : new JsonArray());
        o.addProperty("state", "completed");
        return mainView(o);
    }

    // ------------------------------------------------------------------ prices and payment

    /** Amounts for the order with the options of a calculate-price/pay body; errors.discount_code rejects a code. */
    private JsonObject calc(JsonObject o, JsonObject u, JsonObject b) {
        JsonObject errors = new JsonObject();
        long price = num(o, "price"), welnetix = num(o, "welnetix_discount"), delivery = num(data.getAsJsonObject("tariff"), "delivery_cost");
        long promoAmount = 0, creditAmount = 0;
        String code = str(b, "discount_code"), creditUid = str(b, "credit");
        if (!empty(code)) {
            JsonObject p = promo(code, THIRD_PARTY);
            if (p == null) errors.add("discount_code", list("کد تخفیف معتبر نیست."));
            else promoAmount = "percent".equals(str(p, "type")) ? Math.round(price * dbl(p, "discount") / 100) : num(p, "discount");
        }
        if (!empty(creditUid)) {
            for (JsonObject c : credits(u, true)) if (creditUid.equals(str(c, "uid"))) creditAmount = num(c, "value");
            if (creditAmount == 0) throw new Bad(400, obj("errors", obj("credit", list("اعتبار انتخاب‌شده معتبر نیست."))));
        }
        long due = Math.max(0, price - welnetix - promoAmount - creditAmount) + delivery;
        long income = bool(b, "inviter_credit") ? Math.min(inviterIncome(u, "active"), due) : 0;
        long wallet = bool(b, "account_order_payment") ? Math.min(num(u, "wallet_balance"), due - income) : 0;
        return obj("errors", errors, "success", errors.size() == 0, "pre_tax_price", num(o, "pre_tax_price"), "tax_cost", num(o, "tax_cost"),
                "price", price, "welnetix_discount", welnetix, "delivery_cost", delivery,
                "promotion", promoAmount > 0 ? code.trim().toUpperCase() : null, "promo_amount", promoAmount, "credit", creditAmount > 0 ? creditUid : null,
                "credit_amount", creditAmount, "income_used", income, "wallet_used", wallet, "paid_amount", income + wallet,
                "payable_amount", due - income - wallet);
    }

    private Object calculatePrice(Req r) {
        JsonObject o = myOrder(r);
        if (o.has("payment")) throw new Bad(400, obj("errors", obj("order", list("این سفارش پرداخت شده است."))));
        JsonObject c = calc(o, r.user, r.body), out = new JsonObject();
        for (String k : new String[]{"errors", "success", "tax_cost", "delivery_cost", "payable_amount", "welnetix_discount",
                "paid_amount", "pre_tax_price", "price"}) out.add(k, c.get(k));
        return out;
    }

    private Object pay(Req r) {
        JsonObject o = myOrder(r);
        if (o.has("payment")) throw new Bad(400, obj("errors", obj("order", list("این سفارش پرداخت شده است."))));
        if (!"completed".equals(str(o, "state"))) throw new Bad(400, obj("errors", obj("order", list("ابتدا اطلاعات سفارش را کامل کنید."))));
        JsonObject c = calc(o, r.user, r.body);
        if (c.getAsJsonObject("errors").size() > 0) throw new Bad(400, obj("errors", c.get("errors")));
        String way = r.s("payment_way"), tracking;
        if ("card".equals(way)) {
            tracking = digits(r.s("tracking_code"));
            if (tracking == null || tracking.length() != 6) throw new Bad(400, obj("errors", obj("tracking_code", list("کد پیگیری باید ۶ رقم باشد."))));
        } else if ("online".equals(way)) {
            tracking = String.valueOf(10000000 + rnd.nextInt(90000000));
        } else {
            throw new Bad(400, obj("errors", obj("payment_way", list("روش پرداخت پشتیبانی نمی‌شود."))));
        }
        JsonObject pending = c.deepCopy();
        pending.remove("errors");
        pending.addProperty("payment_way", way);
        pending.addProperty("tracking_code", tracking);
        o.add("pending_payment", pending);
        JsonArray payments = data.getAsJsonArray("payments");
        for (int i = payments.size() - 1; i >= 0; i--) if (str(o, "uid").equals(str(payments.get(i), "order"))) payments.remove(i);
        payments.add(obj("owner", r.phone(), "order", str(o, "uid"), "created_date", jalaliText(g2j(LocalDate.now())),
                "state", "در انتظار تایید", "amount", num(c, "payable_amount"), "tracking_code", tracking));
        return "card".equals(way) ? new JsonObject() : obj("url", baseUrl() + "gateway/" + str(o, "uid") + "/");
    }

    /** The fake bank page: shows the order's payment state and links back with it; it pays nothing. */
    private Object gateway(Req r) {
        JsonObject o = order(r.args[0]);
        String text;
        if (o != null && o.has("payment")) {
            text = "پرداخت با موفقیت انجام شد. کد پیگیری: " + str(o.getAsJsonObject("payment"), "tracking_code");
        } else if (o != null && o.has("pending_payment")) {
            text = "پرداخت " + num(o.getAsJsonObject("pending_payment"), "payable_amount") + " تومان هنوز تایید نشده است.";
        } else {
            text = "سفارشی برای پرداخت پیدا نشد.";
        }
        String html = "<!DOCTYPE html><html dir=\"rtl\" lang=\"fa\"><head><meta charset=\"utf-8\"><title>درگاه پرداخت</title></head><body><p>"
                + text + "</p><p><a href=\"welnetix://payment?uid=" + r.args[0] + "&status=" + (o != null && o.has("payment"))
                + "\">بازگشت به ولنتیکس</a></p></body></html>";
        return new Res(o == null ? 404 : 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /**
     * What the bank or the shop's staff do: the payment waiting with the order is paid, and the wallet,
     * credit and inviter income it counted on are used up. Only tests call this. False if none waits.
     */
    public synchronized boolean confirmPayment(String uid) {
        JsonObject o = order(uid);
        if (o == null || !o.has("pending_payment")) return false;
        JsonObject u = userByPhone(str(o, "owner")), pay = o.remove("pending_payment").getAsJsonObject();
        pay.addProperty("paid_at", LocalDate.now().toString());
        o.add("payment", pay);
        o.addProperty("state", "paid");
        u.addProperty("wallet_balance", num(u, "wallet_balance") - num(pay, "wallet_used"));
        for (JsonObject cr : credits(u, true)) if (str(cr, "uid").equals(str(pay, "credit"))) cr.addProperty("used", true);
        long income = num(pay, "income_used"), value = num(data.getAsJsonObject("referral"), "credit_value");
        for (JsonObject i : invitees(u)) {
            if (income > 0 && "active".equals(str(i, "inviter_credit"))) { i.addProperty("inviter_credit", "used"); income -= value; }
        }
        if (str(u, "inviter") != null && !"used".equals(str(u, "inviter_credit"))) u.addProperty("inviter_credit", "active");
        for (JsonElement p : data.getAsJsonArray("payments")) if (uid.equals(str(p, "order"))) p.getAsJsonObject().addProperty("state", "موفق");
        return true;
    }

    private Object paymentList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("payments")) {
            if (!r.phone().equals(str(e, "owner"))) continue;
            JsonObject p = e.getAsJsonObject();
            out.add(obj("created_date", str(p, "created_date"), "state", str(p, "state"), "amount", num(p, "amount"), "tracking_code", str(p, "tracking_code")));
        }
        return out;
    }

    // ------------------------------------------------------------------ places and dates

    /** The city as {name, name_fa, province_name, province_name_fa}, or null when unknown. */
    private JsonObject city(String name, String province) {
        for (JsonElement p : data.getAsJsonArray("provinces")) {
            if (province != null && !province.equals(str(p, "province_name"))) continue;
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                if (str(c, "name").equals(name)) {
                    return obj("name", name, "name_fa", str(c, "name_fa"), "province_name", str(p, "province_name"), "province_name_fa", str(p, "province_name_fa"));
                }
            }
        }
        return null;
    }

    private static LocalDate created(JsonObject o) { return LocalDateTime.parse(str(o, "created")).toLocalDate(); }

    private static JsonObject expDate(JsonObject o) {
        int[] j = jalali(str(o, "last_policy_exp_date"));
        return obj("jalali", jalaliText(j));
    }

    /** Gregorian to Jalali {year, month, day}. */
    static int[] g2j(LocalDate g) {
        int gy = g.getYear(), gm = g.getMonthValue(), gd = g.getDayOfMonth();
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + before[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) { jy += (days - 1) / 365; days = (days - 1) % 365; }
        int jm = days < 186 ? 1 + (int) days / 31 : 7 + (int) (days - 186) / 30;
        int jd = 1 + (int) (days < 186 ? days % 31 : (days - 186) % 30);
        return new int[]{(int) jy, jm, jd};
    }

    /** Jalali to Gregorian by stepping from a guess near Nowruz; null for a date that does not exist. */
    static LocalDate j2g(int[] j) {
        if (j == null) return null;
        LocalDate g = LocalDate.of(j[0] + 621, 3, 21).plusDays(dayOfYear(j[1], j[2]));
        for (int i = 0; i < 6; i++) {
            int[] k = g2j(g);
            if (Arrays.equals(k, j)) return g;
            g = g.plusDays(k[0] != j[0] ? (k[0] < j[0] ? 1 : -1) : dayOfYear(j[1], j[2]) - dayOfYear(k[1], k[2]));
        }
        return null;
    }

    private static int dayOfYear(int m, int d) { return (m <= 6 ? (m - 1) * 31 : 186 + (m - 7) * 30) + d - 1; }

    /** "1399/3/5" or "1399-03-05" (any digits) to {y, m, d}; null if malformed or not a real date. */
    private static int[] jalali(String s) {
        s = digits(s);
        if (s == null || !s.trim().matches("\\d{4}[-/]\\d{1,2}[-/]\\d{1,2}")) return null;
        String[] p = s.trim().split("[-/]");
        int[] j = {Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
        return j[1] < 1 || j[1] > 12 || j[2] < 1 || j[2] > 31 || j2g(j) == null ? null : j;
    }

    private static String jalaliText(int[] j) { return String.format("%04d-%02d-%02d", j[0], j[1], j[2]); }

    // ------------------------------------------------------------------ small helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonArray list(String... items) {
        JsonArray a = new JsonArray();
        for (String s : items) a.add(s);
        return a;
    }

    private static String str(JsonElement o, String k) {
        if (o == null || !o.isJsonObject()) return null;
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonElement o, String k) {
        String s = digits(str(o, k));
        return empty(s) ? 0 : (long) Double.parseDouble(s);
    }

    private static double dbl(JsonElement o, String k) { return o.getAsJsonObject().get(k).getAsDouble(); }

    private static boolean bool(JsonElement o, String k) { return "true".equals(str(o, k)); }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private static String nz(String s) { return s == null ? "" : s; }

    private static long round1000(double v) { return Math.round(v / 1000) * 1000; }

    /** Persian and Arabic-Indic digits to ASCII. */
    private static String digits(String s) {
        if (s == null) return null;
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) b.append(c >= '۰' && c <= '۹' ? (char) (c - '۰' + '0') : c >= '٠' && c <= '٩' ? (char) (c - '٠' + '0') : c);
        return b.toString();
    }

    /** A mobile number as 09xxxxxxxxx, or null. */
    private static String phone(String s) {
        s = digits(s);
        if (s == null) return null;
        s = s.replaceAll("[\\s()-]", "");
        if (s.startsWith("+98")) s = "0" + s.substring(3);
        else if (s.startsWith("0098")) s = "0" + s.substring(4);
        else if (s.startsWith("98") && s.length() == 12) s = "0" + s.substring(2);
        else if (s.startsWith("9") && s.length() == 10) s = "0" + s;
        return s.matches("09\\d{9}") ? s : null;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Res json(int code, JsonElement body) {
        return new Res(code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }
}

/*
 * Robolectric tests that drive the main and account screens by clicking views and typing into
 * fields, then check what the screens show and what server.data() holds afterwards. Most tests
 * begin with logIn, which clears ProfileFragment.profileMainRes and waits for it to be filled
 * again, so that static field marks the end of a login. The helpers call, upload and order reach
 * the server over HTTP with the token the app stored, so a test can set up orders and read back
 * results without the UI. Tests that change the demo user or add reminders either restore the old
 * values in a finally block or remove the entries they added.
 */
package com.welnetix.welnetix;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnetix.welnetix.Activity.AccountActivity;
import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Activity.StaticActivity;
import com.welnetix.welnetix.Activity.TCOActivity;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.Fragment.MainFragment.ProfileFragment;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 6-16: quick reminder, log in and out, account home and the account pages. */
public class AccountTest extends AppTest {

    /**
     * Phone number of the demo user. It is also typed as the username, and demo() finds the user
     * by this phone.
     */
    static final String DEMO = "09120000000";

    /**
     * Starts the app, switches the main ViewPager to the page at index and calls idle(300) before
     * returning. Index 2 is the page with the login panels and the profile, as logIn and the panel
     * checks show.
     */
    MainActivity tab(int index) {
        MainActivity activity = startApp(true);
        ((ViewPager) activity.findViewById(R.id.main_view_pager)).setCurrentItem(index);
        idle(300);
        return activity;
    }

    /**
     * Replaces the whole text of the field. It throws ClassCastException if id is not an EditText,
     * and NullPointerException if no such view exists.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * isShown is true only when the view and every ancestor are VISIBLE and the view is attached
     * to a window, so a hidden parent panel makes this false.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** Logs the demo user in on the Profile tab by username and password. */
    MainActivity logIn() {
        // Cleared first so that the waitFor below sees the profile from this login and not one
        // left over from an earlier test.
        ProfileFragment.profileMainRes = null;
        MainActivity activity = tab(2);
        // Switches from the phone panel to the username panel before the fields are typed into.
        click(activity, R.id.phone_log_in_with_username_btn);
        type(activity, R.id.log_in_user_name_edt, DEMO);
        type(activity, R.id.log_in_password_edt, "demo1234");
        click(activity, R.id.log_in_normal_btn);
        // Waits until the profile is set again, which the tests take as the end of a successful
        // login.
        waitFor(() -> ProfileFragment.profileMainRes != null);
        return activity;
    }

    /**
     * The RecyclerView has no real window, so it is measured with unspecified specs and laid out
     * by hand at 1080 by 4000 pixels before a holder is requested. A position that is not laid out
     * gives a null holder, and the itemView call then throws.
     */
    static View row(Activity activity, int list, int position) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(list);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the account page of the profile menu row. */
    static AccountActivity page(MainActivity activity, int position) {
        // Clicking a menu row starts AccountActivity, and startNext returns that activity for the
        // test to use.
        row(activity, R.id.profile_recycler_view, position).performClick();
        return startNext(AccountActivity.class);
    }

    /** Calls the stand-in as the logged-in user. */
    static JsonElement call(String method, String path, String type, String body) throws Exception {
        // The URL is the server's API root followed by path, for example apiUrl() plus
        // accounts/user-profile/.
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
        c.setRequestMethod(method);
        // Sends whatever token the app holds at this moment, so calls made after logIn act as the
        // demo user. A null TOKEN is sent as the text Token null.
        c.setRequestProperty("Authorization", "Token " + CustomHeaderAdder.TOKEN);
        // A body puts the connection into output mode and sets its content type. A GET passes null
        // for both type and body.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            // try-with-resources closes the stream, which finishes the request body before the
            // reply is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException on an error status, so any non-2xx reply fails the
        // calling test. The reply must be JSON, or parsing fails.
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
    }

    /**
     * Posts a multipart body with boundary b that holds one file part containing the three bytes
     * png. It returns the file_path the server assigns, which order uses for its image fields.
     */
    static String upload() throws Exception {
        String part = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"card.png\"\r\n\r\npng\r\n--b--\r\n";
        return call("POST", "uploader/", "multipart/form-data; boundary=b", part).getAsJsonObject().get("file_path").getAsString();
    }

    /** Makes an order through the stand-in's routes: created, or completed and paid by card (waiting for confirmation). */
    static String order(boolean paid) throws Exception {
        // Creates an order from a fixed car and policy body and keeps the uid the server returns.
        // Without paid, the order stays in its created state.
        String uid = call("POST", "thirdparty/orders/", "application/json", "{\"company\":\"iran\",\"company_id\":\"1\",\"car_type\":\"car\","
                + "\"car_brand\":\"saipa\",\"car_model\":\"tiba\",\"car_usage\":\"passenger\",\"car_production_year\":\"1398\","
                + "\"liability_property_damage\":\"9000000\",\"policy_term\":\"12\",\"last_policy_exp_date\":\"1403-05-10\"}")
                .getAsJsonObject().get("uid").getAsString();
        if (paid) {
            // Takes the first entry of the first group of delivery times and keeps it as raw JSON
            // text, with quotes if it is a string, so it can be pasted into the PUT body as it is.
            String day = call("GET", "order/delivery-times/" + uid + "/?city=tehran&province=tehran", null, null).getAsJsonArray().get(0)
                    .getAsJsonArray().get(0).toString();
            // Completes the order. Three separate uploads fill the card front, card back and last
            // policy image, and the body also sets the policy holder and the delivery address and
            // time. The holder's birth date is sent with dashes.
            call("PUT", "thirdparty/orders/" + uid + "/", "application/json", "{\"car_id_card_front\":\"" + upload() + "\",\"car_id_card_back\":\""
                    + upload() + "\",\"last_policy_image\":\"" + upload() + "\",\"policy_holder\":{\"first_name\":\"علی\",\"last_name\":\"رضایی\","
                    + "\"national_id\":\"0012345679\",\"birth_date\":\"1368-01-15\"},\"delivery_address\":{\"address\":\"ونک\",\"city\":{\"name\":\"tehran\",\"province_name\":\"tehran\"}},"
                    + "\"delivery_time\":" + day + "}");
            // A card payment with a tracking code. It leaves the order waiting for confirmation,
            // which ordersListPaidAndUnfinishedOrders then gives through server.confirmPayment.
            call("POST", "payment/order/" + uid + "/pay/", "application/json", "{\"payment_way\":\"card\",\"tracking_code\":\"123456\"}");
        }
        return uid;
    }

    /**
     * Returns the live JsonObject of the demo user inside server.data(), not a copy, so add and
     * addProperty on it change the server's data. It returns null if no user has that phone.
     */
    static JsonObject demo() {
        for (JsonElement user : server.data().getAsJsonArray("users")) {
            if (DEMO.equals(user.getAsJsonObject().get("phone").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Builds expected text with the app's own number conversion,
     * MainActivity.changeEnglishNumToPer called with a null first argument, so it can be compared
     * with what the screens show.
     */
    static String fa(Object number) {
        return MainActivity.changeEnglishNumToPer(null, String.valueOf(number));
    }

    @Test
    public void quickReminderOnTheHomeTab() {
        // Page 2 of home_view_pager holds the quick reminder form, and this test does not log in
        // first.
        MainActivity activity = startApp(true);
        ((ViewPager) activity.findViewById(R.id.home_view_pager)).setCurrentItem(2);
        idle(300);
        // Ten digits are rejected with a toast. The eleven-digit number typed next is accepted.
        type(activity, R.id.main_reminder_mobile_number_edt, "0912345678");
        click(activity, R.id.main_reminder_new_btn);
        assertEquals("شماره موبایل به درستی وارد نشده است.", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.main_reminder_mobile_number_edt, "09123456789");
        click(activity, R.id.main_reminder_new_btn);
        assertEquals(activity.getString(R.string.save_reminder_seccesfully), ShadowToast.getTextOfLatestToast());
        // The newest reminder is the last element of the reminders array.
        JsonObject saved = server.data().getAsJsonArray("reminders").get(server.data().getAsJsonArray("reminders").size() - 1).getAsJsonObject();
        assertEquals("09123456789", saved.get("phone").getAsString());
        // Saved without a login, so owner is either absent or JSON null.
        assertTrue(saved.get("owner") == null || saved.get("owner").isJsonNull());
    }

    @Test
    public void logInByPhoneAndCode() {
        // Phone login: server.lastCode gives the code that the send step just requested for this
        // number.
        ProfileFragment.profileMainRes = null;
        MainActivity activity = tab(2);
        type(activity, R.id.phone_log_in_phone_edt, DEMO);
        click(activity, R.id.phone_log_in_send_phone_number_btn);
        // Sending the number shows the code panel.
        assertTrue(shown(activity, R.id.user_verify_code_view));
        type(activity, R.id.phone_verify_code_edt, server.lastCode(DEMO));
        click(activity, R.id.phone_verify_send_btn);
        waitFor(() -> ProfileFragment.profileMainRes != null);
        assertTrue(shown(activity, R.id.user_profile_view));
        // The token is kept in two places, row 1 of GeneralDataBase and the static
        // CustomHeaderAdder.TOKEN, and both must equal the demo user's token.
        String token = GeneralDataBase.findById(GeneralDataBase.class, 1).getToken();
        assertEquals(demo().get("token").getAsString(), token);
        assertEquals(token, CustomHeaderAdder.TOKEN);
    }

    @Test
    public void logInByUsernameKeepsTheTokenForLaterCalls() {
        MainActivity activity = logIn();
        assertTrue(shown(activity, R.id.user_profile_view));
        assertEquals(demo().get("token").getAsString(), GeneralDataBase.findById(GeneralDataBase.class, 1).getToken());
        assertEquals(demo().get("token").getAsString(), CustomHeaderAdder.TOKEN);
        // The cell number is the login phone, so a match shows that the profile loaded belongs to
        // the demo user.
        assertEquals(DEMO, ProfileFragment.profileMainRes.getCellNum());
    }

    @Test
    public void logOutShowsTheLogInPanel() {
        MainActivity activity = logIn();
        // Row 5 of the profile menu logs out. Rows 0 to 4 open account pages.
        row(activity, R.id.profile_recycler_view, 5).performClick();
        settle();
        // Logout clears the stored token, the cached profile and the mobile number.
        assertNull(GeneralDataBase.findById(GeneralDataBase.class, 1).getToken());
        assertNull(ProfileFragment.profileMainRes);
        assertNull(ProfileFragment.mobileNumber);
        assertTrue(shown(activity, R.id.user_phone_log_in_view));
        assertFalse(shown(activity, R.id.user_profile_view));
        // A fresh tab(2) checks that the logged-out state holds when the app is started again.
        activity = tab(2);
        assertTrue(shown(activity, R.id.user_phone_log_in_view));
        assertFalse(shown(activity, R.id.user_profile_view));
    }

    @Test
    public void accountHomeShowsExpiryAndOpensEachPage() throws Exception {
        MainActivity activity = logIn();
        // Reads the reminder block directly from the server to build the expected texts.
        JsonObject reminder = call("GET", "accounts/user-profile/", null, null).getAsJsonObject().getAsJsonObject("reminder");
        String shown = texts(activity.findViewById(R.id.user_profile_view));
        // The remaining days are shown above the day_to_exp_date label, joined by a newline.
        assertTrue(shown, shown.contains(fa(reminder.get("remaining").getAsInt()) + "\n" + activity.getString(R.string.day_to_exp_date)));
        // month counts from 1, so 1 is subtracted to index persian_months; month 7 picks index 6.
        String month = activity.getResources().getStringArray(R.array.persian_months)[reminder.get("month").getAsInt() - 1];
        assertTrue(shown, shown.contains(fa(reminder.get("day").getAsInt()) + " " + month + " " + fa(reminder.get("year").getAsInt())));
        String[] keys = activity.getResources().getStringArray(R.array.profile_label_list);
        // Each of rows 0 to 4 starts AccountActivity and passes the label at the same index of
        // profile_label_list as accountKey.
        for (int i = 0; i < 5; i++) {
            row(activity, R.id.profile_recycler_view, i).performClick();
            Intent intent = nextStarted();
            assertEquals(AccountActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(keys[i], intent.getStringExtra("accountKey"));
        }
    }

    @Test
    public void editProfileSavesAndReadsBack() throws Exception {
        // deepCopy keeps the demo user as it was before the save changes the server's data, and
        // the finally block writes each saved key back.
        JsonObject before = demo().deepCopy();
        try {
            AccountActivity page = page(logIn(), 0);
            assertEquals("علی", ((EditText) page.findViewById(R.id.edit_profile_name_edt)).getText().toString());
            assertTrue(texts(page.findViewById(R.id.edit_profile_province_card)).contains("تهران"));
            type(page, R.id.edit_profile_father_edt, "حسن");
            click(page, R.id.edit_profile_birth_date_btn);
            android.view.ViewGroup picker = (android.view.ViewGroup) page.findViewById(R.id.date_picker_fragment_date);
            // Values for the picker's three wheels in child order: year, month, day. Month 6 must
            // then appear on the button as a month name.
            int[] date = {1370, 6, 5};
            for (int i = 0; i < 3; i++) {
                ((android.widget.NumberPicker) picker.getChildAt(i)).setValue(date[i]);
            }
            click(page, R.id.date_picker_fragment_save_btn);
            assertTrue(texts(page.findViewById(R.id.edit_profile_birth_date_btn)).contains(fa(5) + " شهریور " + fa(1370)));
            click(page, R.id.edit_profile_save_btn);
            assertEquals(page.getString(R.string.operation_succesful), ShadowToast.getTextOfLatestToast());
            JsonObject profile = call("GET", "accounts/user-profile/", null, null).getAsJsonObject();
            assertEquals("حسن", profile.get("father_name").getAsString());
            // The picked date is sent as YYYY-MM-DD, with the month and day padded to two digits.
            assertEquals("1370-06-05", profile.get("birth_date").getAsString());
            // The city of the loaded profile is sent back with the rest of the profile.
            assertEquals("tehran", profile.getAsJsonObject("address").getAsJsonObject("city").get("name").getAsString());
        } finally {
            for (String key : before.keySet()) {
                demo().add(key, before.get(key));
            }
        }
    }

    @Test
    public void changePasswordAndResendCode() {
        try {
            AccountActivity page = page(logIn(), 0);
            ((ViewPager) page.findViewById(R.id.edit_profile_view_pager)).setCurrentItem(0);
            // Pressing the button with every field empty shows cant_empty_field in the warning
            // text.
            click(page, R.id.change_pass_action_btn);
            assertEquals(page.getString(R.string.cant_empty_field), texts(page.findViewById(R.id.change_pass_warning_txt)).trim());
            type(page, R.id.change_pass_recent_pass_edt, "demo1234");
            type(page, R.id.change_pass_new_pass_edt, "newpass1");
            type(page, R.id.change_pass_retype_new_pass_edt, "newpass1");
            click(page, R.id.change_pass_action_btn);
            assertEquals(page.getString(R.string.change_password_succesfully), texts(page.findViewById(R.id.change_pass_warning_txt)).trim());
            // The server's stored password really changes, so the finally block puts demo1234 back
            // for the other tests that log in with it.
            assertEquals("newpass1", demo().get("password").getAsString());
            // The code held before resending, compared below to show that a new code was issued.
            String code = server.lastCode(DEMO);
            click(page, R.id.change_pass_resend_code_btn);
            assertEquals(page.getString(R.string.confirm_code_send_successfully), texts(page.findViewById(R.id.change_pass_warning_txt)).trim());
            assertTrue(server.lastCode(DEMO) != null && !server.lastCode(DEMO).equals(code));
        } finally {
            demo().addProperty("password", "demo1234");
        }
    }

    @Test
    public void ordersListPaidAndUnfinishedOrders() throws Exception {
        MainActivity activity = logIn();
        // Two orders: one paid and then confirmed, one left in its created state.
        String paid = order(true), created = order(false);
        assertTrue(server.confirmPayment(paid));
        ((ViewPager) activity.findViewById(R.id.main_view_pager)).setCurrentItem(1);
        // Page 1 of the main pager is the cart, and its reload button fetches the orders again.
        click(activity, R.id.cart_header_reload_btn);
        // Row 1 is the paid order and opens StaticActivity with its uid. Row 0, the unfinished
        // one, resumes in TCOActivity marked orderCreated.
        row(activity, R.id.cart_recycler, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(StaticActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(paid, detail.getStringExtra("uId"));
        row(activity, R.id.cart_recycler, 0).performClick();
        settle();
        Intent resume = nextStarted();
        assertEquals(TCOActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(TCOActivity.openFrom.orderCreated, resume.getSerializableExtra("openFrom"));

        ((ViewPager) activity.findViewById(R.id.main_view_pager)).setCurrentItem(2);
        AccountActivity page = page(activity, 1);
        ((ViewPager) page.findViewById(R.id.order_view_pager)).setCurrentItem(0);
        idle(300);
        // Tracking codes in the order list are checked against the server's own order records,
        // found by demoOrder and converted through fa.
        assertTrue(texts(page.findViewById(R.id.order_list_recycler)).contains(fa(demoOrder(created).get("tracking_code").getAsString())));
        row(page, R.id.order_list_recycler, 1).performClick();
        StaticActivity shown = startNext(StaticActivity.class);
        assertTrue(texts(shown.getWindow().getDecorView()).contains(fa(demoOrder(paid).get("tracking_code").getAsString())));
        // The holder's birth date, which order(true) sends with dashes, is shown here with
        // slashes.
        assertTrue(texts(shown.findViewById(R.id.order_detail_birth_date_txt)).contains(fa("1368/01/15")));
    }

    /**
     * Finds an order by uid in server.data(). It returns null when none matches, and the caller's
     * get call then throws.
     */
    static JsonObject demoOrder(String uid) {
        for (JsonElement order : server.data().getAsJsonArray("orders")) {
            if (uid.equals(order.getAsJsonObject().get("uid").getAsString())) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void paymentHistoryListsPayments() throws Exception {
        MainActivity activity = logIn();
        // A paid order makes sure the demo user has at least one payment.
        order(true);
        AccountActivity page = page(activity, 1);
        String shown = texts(page.findViewById(R.id.payment_recycler));
        // Keeps the last entry in array order whose owner is DEMO.
        JsonElement last = null;
        for (JsonElement p : server.data().getAsJsonArray("payments")) {
            last = DEMO.equals(p.getAsJsonObject().get("owner").getAsString()) ? p : last;
        }
        // Amounts are grouped in thousands with DecimalFormat before conversion, so 1500000
        // becomes 1,500,000 in the default locale.
        assertTrue(shown, shown.contains(fa(new java.text.DecimalFormat("###,###,###").format(last.getAsJsonObject().get("amount").getAsLong()))));
        assertTrue(shown, shown.contains("در انتظار تایید"));
    }

    @Test
    public void remindersListAddEditDelete() {
        AccountActivity page = page(logIn(), 2);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.reminder_recycler);
        // Item count before the add. The new reminder is expected at position count, the end of
        // the list.
        int count = list.getAdapter().getItemCount();
        assertTrue(texts(list).contains(fa(15) + " مهر"));
        click(page, R.id.reminder_new_btn);
        // The form for a new reminder starts with the logged-in user's number.
        assertEquals(DEMO, ((EditText) page.findViewById(R.id.reminder_fragment_mobile_number_edt)).getText().toString());
        ((android.widget.NumberPicker) page.findViewById(R.id.reminder_fragment_day_picker)).setValue(20);
        click(page, R.id.reminder_fragment_save_btn);
        assertEquals(page.getString(R.string.operation_succesful), ShadowToast.getTextOfLatestToast());
        assertEquals(count + 1, list.getAdapter().getItemCount());
        View added = row(page, R.id.reminder_recycler, count);
        added.findViewById(R.id.reminder_item_edit_btn).performClick();
        // The edit button opens the form for that reminder, and the code typed there is saved as
        // voucher_key.
        settle();
        ((EditText) page.findViewById(R.id.reminder_fragment_code_edt)).setText("WELCOME");
        click(page, R.id.reminder_fragment_save_btn);
        JsonObject saved = server.data().getAsJsonArray("reminders").get(server.data().getAsJsonArray("reminders").size() - 1).getAsJsonObject();
        assertEquals("WELCOME", saved.get("voucher_key").getAsString());
        // Removing that same row brings the adapter count back to its starting value.
        row(page, R.id.reminder_recycler, count).findViewById(R.id.reminder_item_remove_btn).performClick();
        settle();
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void referralShowsLinkAndShares() {
        AccountActivity page = page(logIn(), 3);
        String shown = texts(page.getWindow().getDecorView());
        // The invite link is the server's base URL followed by invite/ and the demo user's
        // referral_code.
        String link = server.baseUrl() + "invite/" + demo().get("referral_code").getAsString();
        assertTrue(shown.contains(server.data().getAsJsonObject("referral").get("text").getAsString()));
        assertTrue(shown.contains(link));
        // The copy button puts exactly the link on the clipboard.
        click(page, R.id.referral_link_copy_btn);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(page, R.id.referral_invited_card);
        idle(400);
        String invited = texts(page.findViewById(R.id.referral_invited_recycler));
        assertTrue(invited, invited.contains("سارا احمدی") && invited.contains("فعال") && invited.contains("رضا کریمی"));
        assertFalse(invited, invited.contains("احمدی\nاحمدی") || invited.contains("کریمی\nکریمی"));
        // Row 0 is the sms target: it starts an smsto: intent whose body ends with the link. Row 1
        // opens a URL with the invite link appended.
        row(page, R.id.referral_share_recycler, 0).performClick();
        Intent sms = nextStarted();
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith(link));
        row(page, R.id.referral_share_recycler, 1).performClick();
        assertEquals("https://t.me/share/url?url=" + link, nextStarted().getDataString());
    }

    @Test
    public void incomeShowsCreditsAndCards() {
        AccountActivity page = page(logIn(), 4);
        // The used credit total starts with the converted amount, comma grouping included.
        assertTrue(texts(page.findViewById(R.id.income_used_income_txt)).startsWith(fa("50,000")));
        View coupons = page.findViewById(R.id.income_coupon_main_view);
        // The coupon panel stays collapsed until its card is tapped, and a second tap on the card
        // collapses it again.
        assertFalse(coupons.isShown());
        click(page, R.id.income_coupon_card);
        idle(400);
        assertTrue(coupons.isShown());
        assertTrue(texts(coupons).contains("اعتبار خوش‌آمد"));
        click(page, R.id.income_request_card);
        idle(400);
        assertTrue(texts(page.findViewById(R.id.income_request_main_view)).contains(fa("100,000")));
        click(page, R.id.income_coupon_card);
        idle(400);
        assertFalse(coupons.isShown());
        click(page, R.id.income_cash_card);
        idle(400);
        assertFalse(page.findViewById(R.id.income_cash_main_view).isShown());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void wrongCredentialsKeepTheLogInPanels() {
        // A wrong code keeps the code panel showing. The username button then switches to the
        // username panel.
        MainActivity activity = tab(2);
        type(activity, R.id.phone_log_in_phone_edt, DEMO);
        click(activity, R.id.phone_log_in_send_phone_number_btn);
        type(activity, R.id.phone_verify_code_edt, "1");
        click(activity, R.id.phone_verify_send_btn);
        assertTrue(shown(activity, R.id.user_verify_code_view));
        click(activity, R.id.phone_verify_username_btn);
        type(activity, R.id.log_in_user_name_edt, DEMO);
        type(activity, R.id.log_in_password_edt, "wrong");
        click(activity, R.id.log_in_normal_btn);
        assertTrue(shown(activity, R.id.user_log_in_username_view));
        // A failed login must leave no token in the database or in the header.
        assertNull(GeneralDataBase.findById(GeneralDataBase.class, 1).getToken());
        assertNull(CustomHeaderAdder.TOKEN);
    }

    @Test
    public void logOutAfterAPurchaseLogInStaysAfterRestart() {
        MainActivity first = logIn();
        // EventBus keeps a sticky event and hands it to sticky subscribers that register later, so
        // the MainActivity built below may receive it after the logout.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.welnetix.welnetix.Fragment.ProfileFragment.LogInEvent("login"));
        row(first, R.id.profile_recycler_view, 5).performClick();
        assertNull(CustomHeaderAdder.TOKEN);
        // A second MainActivity is set up, then paused, stopped and restarted, so its restart and
        // resume paths run while logged out.
        org.robolectric.android.controller.ActivityController<MainActivity> app = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> app.get().findViewById(R.id.user_phone_log_in_view) != null);
        settle();
        app.pause().stop().restart().start().resume();
        settle();
        assertTrue(app.get().findViewById(R.id.user_phone_log_in_view).getVisibility() == View.VISIBLE);
        assertFalse(app.get().findViewById(R.id.user_profile_view).getVisibility() == View.VISIBLE);
        // Reloading the cart while logged out shows please_log_in_first.
        app.get().findViewById(R.id.cart_header_reload_btn).performClick();
        assertEquals(app.get().getString(R.string.please_log_in_first), texts(app.get().findViewById(R.id.cart_warning_txt)).trim());
    }

    @Test
    public void quickReminderOfALoggedInUserIsTheirs() {
        MainActivity activity = logIn();
        ((ViewPager) activity.findViewById(R.id.main_view_pager)).setCurrentItem(0);
        ((ViewPager) activity.findViewById(R.id.home_view_pager)).setCurrentItem(2);
        type(activity, R.id.main_reminder_mobile_number_edt, "09127654321");
        click(activity, R.id.main_reminder_new_btn);
        JsonObject saved = server.data().getAsJsonArray("reminders").get(server.data().getAsJsonArray("reminders").size() - 1).getAsJsonObject();
        // With a login, the quick reminder is saved with the user's phone as owner. The entry is
        // removed afterwards so later tests do not see it.
        assertEquals(DEMO, saved.get("owner").getAsString());
        server.data().getAsJsonArray("reminders").remove(saved);
    }

    /** Turns a wheel as a finger would: it shows the value and tells its listener. */
    static void turn(android.widget.NumberPicker picker, int value) {
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with the old and new values, as a scroll would call it.
        int old = picker.getValue();
        picker.setValue(value);
        org.robolectric.Shadows.shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void quickReminderSendsTheDayAndMonthShown() {
        MainActivity activity = startApp(true);
        ((ViewPager) activity.findViewById(R.id.home_view_pager)).setCurrentItem(2);
        idle(300);
        type(activity, R.id.main_reminder_mobile_number_edt, "09123456789");
        android.widget.NumberPicker day = (android.widget.NumberPicker) activity.findViewById(R.id.main_reminder_day_picker);
        android.widget.NumberPicker month = (android.widget.NumberPicker) activity.findViewById(R.id.main_reminder_month_picker);
        // The day is set to 31 first, then the month is stepped to a month with 30 days, so the
        // day must drop to 30 and the saved reminder must match what is shown.
        turn(day, 31);
        idle(300);
        for (int m = 1; m <= 6; m++) {
            turn(month, m); // one quick swipe to the seventh month, a 30-day one
        }
        idle(300);
        // The month picker counts from 0, so after the loop its value 6 stands for the seventh
        // month.
        assertEquals(30, day.getValue());
        click(activity, R.id.main_reminder_new_btn);
        JsonObject saved = server.data().getAsJsonArray("reminders").get(server.data().getAsJsonArray("reminders").size() - 1).getAsJsonObject();
        // The picker value 6 is sent as exp_month 7.
        assertEquals(7, saved.get("exp_month").getAsInt());
        assertEquals(30, saved.get("exp_day").getAsInt());
        server.data().getAsJsonArray("reminders").remove(saved);
    }

    /** The app is closed while a reminder, the profile, the orders and an order's detail are still on their way. */
    @Test
    public void leavingBeforeTheRepliesArrive() throws Exception {
        logIn();
        String paid = order(true);
        // Reminder count before the run, used to check that exactly one reminder is saved even
        // though its screen is gone.
        int reminders = server.data().getAsJsonArray("reminders").size();
        org.robolectric.android.controller.ActivityController<MainActivity> app = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> app.get().findViewById(R.id.main_reminder_new_btn) != null);
        settle();
        synchronized (server) { // nothing is answered before the screens are gone
            type(app.get(), R.id.main_reminder_mobile_number_edt, "09127654321");
            app.get().findViewById(R.id.main_reminder_new_btn).performClick();
            // A plain post, not a sticky one, so only the subscribers registered at this moment
            // receive it.
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.welnetix.welnetix.Fragment.ProfileFragment.LogInEvent("login"));
            String url = com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL;
            // The URL is changed only around the reload click, so only that request fails to
            // connect. It is restored right after.
            com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL = "http://127.0.0.1:1/m-api/v1/"; // the orders can't be reached
            app.get().findViewById(R.id.cart_header_reload_btn).performClick();
            com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL = url;
            Intent intent = new Intent(app.get(), StaticActivity.class);
            intent.putExtra("uId", paid);
            intent.putExtra("staticSlug", StaticActivity.staticSlug.orderDetail);
            // The order detail screen runs its whole lifecycle at once, so its request outlives
            // the screen.
            org.robolectric.Robolectric.buildActivity(StaticActivity.class, intent).create().start().resume().pause().stop().destroy();
            app.pause().stop().destroy();
        }
        settle();
        // The reminder still reaches the server even though its screen was destroyed before any
        // reply.
        assertEquals(reminders + 1, server.data().getAsJsonArray("reminders").size());
        // Removes by index the first position past the old size, which is the reminder added here.
        server.data().getAsJsonArray("reminders").remove(reminders);
    }

    @Test
    public void changePasswordShowsTheServersError() {
        AccountActivity page = page(logIn(), 0);
        ((ViewPager) page.findViewById(R.id.edit_profile_view_pager)).setCurrentItem(0);
        type(page, R.id.change_pass_recent_pass_edt, "wrong");
        type(page, R.id.change_pass_new_pass_edt, "newpass1");
        type(page, R.id.change_pass_retype_new_pass_edt, "newpass2");
        click(page, R.id.change_pass_action_btn);
        assertEquals("رمز عبور جدید با تکرار آن یکسان نیست.", texts(page.findViewById(R.id.change_pass_warning_txt)).trim());
        // The rejected change leaves the stored password at demo1234.
        assertEquals("demo1234", demo().get("password").getAsString());
    }

    @Test
    public void editProfileChecksInTheirOrder() throws Exception {
        // The save checks the national code first, then the email, then the city. Each later
        // message appears only once the field before it is valid. Both 123 and a ten-digit code
        // fail the first check.
        JsonObject before = demo().deepCopy();
        try {
            AccountActivity page = page(logIn(), 0);
            type(page, R.id.edit_profile_email_edt, "ab");
            for (String code : new String[]{"123", "0012345678"}) {
                type(page, R.id.edit_profile_national_code_edt, code);
                click(page, R.id.edit_profile_save_btn);
                assertEquals("کد ملی به درستی وارد نشده است.", ShadowToast.getTextOfLatestToast());
            }
            type(page, R.id.edit_profile_national_code_edt, "0012345679");
            click(page, R.id.edit_profile_save_btn);
            assertEquals("ایمیل به درستی وارد نشده است.", ShadowToast.getTextOfLatestToast());
            type(page, R.id.edit_profile_email_edt, "");
            click(page, R.id.edit_profile_province_card);
            // After a new province is picked, saving fails on the city until a city is picked from
            // that province's list. Row 0 there gives karaj.
            row(page, R.id.edit_profile_province_recycler, 1).performClick();
            click(page, R.id.edit_profile_save_btn);
            assertEquals("شهر به درستی انتخاب نشده است.", ShadowToast.getTextOfLatestToast());
            click(page, R.id.edit_profile_city_card);
            row(page, R.id.edit_profile_city_recycler, 0).performClick();
            click(page, R.id.edit_profile_save_btn);
            assertEquals(page.getString(R.string.operation_succesful), ShadowToast.getTextOfLatestToast());
            JsonObject city = call("GET", "accounts/user-profile/", null, null).getAsJsonObject().getAsJsonObject("address").getAsJsonObject("city");
            assertEquals("karaj", city.get("name").getAsString());
        } finally {
            for (String key : before.keySet()) {
                demo().add(key, before.get(key));
            }
        }
    }

    /** Opens the account page of the profile menu row and keeps its controller, so the test can leave it. */
    static org.robolectric.android.controller.ActivityController<AccountActivity> open(MainActivity activity, int position) {
        row(activity, R.id.profile_recycler_view, position).performClick();
        // setup runs create, start and resume on the activity from the started intent. Keeping the
        // controller lets the test pause, stop and destroy the activity later.
        org.robolectric.android.controller.ActivityController<AccountActivity> page = org.robolectric.Robolectric.buildActivity(AccountActivity.class, nextStarted()).setup();
        settle();
        return page;
    }

    @Test
    public void answersAfterLeavingAPageAreDropped() throws Exception {
        // A second phone number, logged in by code instead of the demo user.
        String phone = "09121111111";
        ProfileFragment.profileMainRes = null;
        MainActivity activity = tab(2);
        type(activity, R.id.phone_log_in_phone_edt, phone);
        click(activity, R.id.phone_log_in_send_phone_number_btn);
        type(activity, R.id.phone_verify_code_edt, server.lastCode(phone));
        click(activity, R.id.phone_verify_send_btn);
        waitFor(() -> ProfileFragment.profileMainRes != null);
        row(activity, R.id.profile_recycler_view, 4).performClick();
        // The income page is created and torn down without ever being resumed.
        org.robolectric.Robolectric.buildActivity(AccountActivity.class, nextStarted()).create().start().stop().destroy();
        settle();
        // Each entry is a page position followed by the buttons to press on that page, in order.
        // The page is destroyed right after, so any reply reaches a destroyed page.
        int[][] taps = {{1, R.id.order_list_reload_btn}, {0, R.id.change_pass_resend_code_btn}, {0, R.id.edit_profile_save_btn},
                {2, R.id.reminder_new_btn, R.id.reminder_fragment_save_btn}};
        for (int[] tap : taps) {
            org.robolectric.android.controller.ActivityController<AccountActivity> page = open(activity, tap[0]);
            for (int i = 1; i < tap.length; i++) {
                // Only later presses idle first, which gives the form opened by the earlier press
                // a moment to appear.
                idle(i > 1 ? 10 : 0);
                page.get().findViewById(tap[i]).performClick();
            }
            page.pause().stop().destroy();
            settle();
        }
        order(false);
        org.robolectric.android.controller.ActivityController<AccountActivity> page = open(activity, 1);
        row(page.get(), R.id.order_list_recycler, 0).performClick();
        page.pause().stop().destroy();
        settle();
        // The order row was clicked before the page was destroyed, and no activity may be started
        // after that.
        assertNull(nextStarted());
    }

    @Test
    public void reminderSavesTheShownDateAndNumber() {
        AccountActivity page = page(logIn(), 2);
        click(page, R.id.reminder_new_btn);
        type(page, R.id.reminder_fragment_mobile_number_edt, "09127654321");
        android.widget.NumberPicker day = (android.widget.NumberPicker) page.findViewById(R.id.reminder_fragment_day_picker);
        android.widget.NumberPicker month = (android.widget.NumberPicker) page.findViewById(R.id.reminder_fragment_month_picker);
        turn(day, 31);
        idle(200);
        // Here the month goes to 7, which is saved as 8 because the picker counts from 0. Month 8
        // also has 30 days, so day 31 becomes 30.
        for (int m = 1; m <= 7; m++) {
            turn(month, m);
        }
        idle(200);
        assertEquals(30, day.getValue());
        click(page, R.id.reminder_fragment_save_btn);
        com.google.gson.JsonArray reminders = server.data().getAsJsonArray("reminders");
        // Removes the new reminder while reading it, so the list is left as it was.
        JsonObject saved = reminders.remove(reminders.size() - 1).getAsJsonObject();
        assertEquals("09127654321", saved.get("phone").getAsString());
        assertEquals(8, saved.get("exp_month").getAsInt());
        assertEquals(30, saved.get("exp_day").getAsInt());
    }

    @Test
    public void editProfileWithoutACityOrAfterARestart() throws Exception {
        JsonObject before = demo().deepCopy();
        try {
            // The stored address loses its city, so the edit screen starts without one. The city
            // card is then tapped before any province has been picked.
            demo().getAsJsonObject("address").remove("city");
            MainActivity activity = logIn();
            AccountActivity page = page(activity, 0);
            click(page, R.id.edit_profile_city_card);
            click(page, R.id.edit_profile_province_card);
            row(page, R.id.edit_profile_province_recycler, 1).performClick();
            click(page, R.id.edit_profile_city_card);
            row(page, R.id.edit_profile_city_recycler, 0).performClick();
            click(page, R.id.edit_profile_save_btn);
            assertEquals(page.getString(R.string.operation_succesful), ShadowToast.getTextOfLatestToast());
            JsonObject profile = call("GET", "accounts/user-profile/", null, null).getAsJsonObject();
            assertEquals("karaj", profile.getAsJsonObject("address").getAsJsonObject("city").get("name").getAsString());
            // The system brings the edit screen back after the app's process ended: no profile is loaded.
            ProfileFragment.profileMainRes = null;
            // Built directly from an intent with accountKey EDIT_PROFILE, with no profile in
            // memory, and saving must still work.
            page = org.robolectric.Robolectric.buildActivity(AccountActivity.class, new Intent(page, AccountActivity.class).putExtra("accountKey", "EDIT_PROFILE")).setup().get();
            settle();
            type(page, R.id.edit_profile_father_edt, "حسن");
            click(page, R.id.edit_profile_save_btn);
            assertEquals(page.getString(R.string.operation_succesful), ShadowToast.getTextOfLatestToast());
            assertEquals("حسن", call("GET", "accounts/user-profile/", null, null).getAsJsonObject().get("father_name").getAsString());
        } finally {
            for (String key : before.keySet()) {
                demo().add(key, before.get(key));
            }
        }
    }

    @Test
    public void accountTabsShowAfterTheScreenIsRebuilt() {
        MainActivity activity = logIn();
        int[] pagers = {R.id.edit_profile_view_pager, R.id.order_view_pager};
        for (int position = 0; position < 2; position++) {
            org.robolectric.android.controller.ActivityController<AccountActivity> page = open(activity, position);
            // recreate rebuilds the activity as a configuration change would, so both tabs of the
            // pager must be added again.
            page.recreate();
            settle();
            ViewPager pager = (ViewPager) page.get().findViewById(pagers[position]);
            // ViewPager keeps the current page and its neighbours as children, so a count of 2
            // means both tabs were created.
            assertEquals(2, pager.getChildCount());
        }
    }

    @Test
    public void referralShareWithNoAppToTakeIt() {
        AccountActivity page = page(logIn(), 3);
        // checkActivities(true) makes startActivity throw when no activity can take the intent.
        // Each share must then show error_happened.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < 2; i++) {
            row(page, R.id.referral_share_recycler, i).performClick();
            assertEquals(page.getString(R.string.error_happened), ShadowToast.getTextOfLatestToast());
            // Reset so that the second row's toast is not mistaken for the first one's.
            ShadowToast.reset();
        }
    }
}

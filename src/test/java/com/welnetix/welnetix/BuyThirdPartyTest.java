/*
 * Robolectric tests that drive the third-party insurance purchase through the app's real screens,
 * against the local server held in AppTest.server. The helpers imitate taps and typing. Most steps
 * end in settle, so the server's answers land before the next step runs. quote fills the Home form
 * and returns the intent the compare screen would get, and compare starts that screen from it.
 * column reads one figure per offer row, so tests can compare prices before and after each
 * refinement. Tests that change the shared server data or the static ConfigClass.CONNECTION_URL
 * put them back, because both outlive a single test.
 */
package com.welnetix.welnetix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Activity.TCOActivity;
import com.welnetix.welnetix.Activity.ThirdCompareActivity;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.CustomView.PersianDate;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdRequestModel;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;
import com.welnetix.welnetix.Model.ThirdCreateOrderModels.ThirdCreateOrderMainRes;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs 4a-4d and 7B: quote form, compare offers, refine, choose an offer, log in, order created. */
public class BuyThirdPartyTest extends AppTest {

    /**
     * Used as the mobile number, the username and the expected order owner; server.lastCode is
     * looked up by this same value.
     */
    static final String PHONE = "09120000000";

    /** Row i of a list, scrolled into view (read it before scrolling on: holders are reused). */
    static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition gives null for a position that has no bound holder, so
        // the row is scrolled into view first.
        list.scrollToPosition(i);
        // Runs the main looper for 100 ms so the scroll's layout can bind the row before its
        // holder is looked up.
        idle(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the row of the list that shows the text, scrolling down to it. */
    static void pick(Activity activity, int listId, String text) {
        // Only the attached children are searched, which are the rows currently laid out, so
        // off-screen rows are reached by scrolling.
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // At most 30 pages are checked before failing. A page is half the list's height, so a list
        // of height 0 never moves and ends in fail.
        for (int page = 0; page < 30; page++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // The match is a substring of all shown texts in the row, and the first attached
                // row that contains it is tapped.
                if (texts(row).contains(text)) {
                    row.performClick();
                    // settle runs before returning, so whatever the tap opens or loads is ready
                    // for the caller's next step.
                    settle();
                    return;
                }
            }
            // Half a height per page makes consecutive pages overlap, so a row cut off at the
            // bottom edge is seen whole on the next page.
            list.scrollBy(0, list.getHeight() / 2);
            idle(100);
        }
        fail("no row " + text);
    }

    /**
     * Sets the text directly without key events and without settle; the app only reacts when the
     * tap that follows reads the field.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Resolves the app's own resource text, so assertions match what the app shows under the
     * test's configuration.
     */
    static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** Sets the open date picker to day 5 of month 11 of next year and confirms it. */
    static void pickDate() {
        // Reads the most recently shown dialog, so it must be called right after the tap that
        // opens the date picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        // The pickers are taken in tree order as year, month, day. Using the current PersianDate
        // year plus one keeps the chosen date in the future; quoteFormOpensCompareWithTheRequest
        // expects it back as "<year+1>/11/5".
        wheels.get(0).setValue(new PersianDate().getYear() + 1);
        wheels.get(1).setValue(11);
        wheels.get(2).setValue(5);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Depth-first walk that stops at each NumberPicker, so the picker's own inner views are not
     * searched.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Brand سایپا (found by the search box) and model تیبا in CarFragment. */
    static void pickCar(MainActivity activity) {
        // Opens the brand list in CarFragment; the search box only exists once this tap has run.
        click(activity, R.id.third_party_car_brand_view);
        ((SearchView) activity.findViewById(R.id.car_fragment_header_search)).setQuery("سای", false);
        // setQuery with submit false only filters, and settle lets the filter reach the adapter.
        settle();
        // Exactly one brand left after typing the first letters shows that the search narrows the
        // list before a row is picked.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.car_fragment_car_brand_recycler)).getAdapter().getItemCount());
        pick(activity, R.id.car_fragment_car_brand_recycler, "سایپا");
        // The model list is searched only after the brand tap, since the models shown depend on
        // the brand picked.
        pick(activity, R.id.car_fragment_car_model_recycler, "تیبا");
    }

    /** Fills the whole form on Home's third-party tab (discount "none", so all three steps) and returns the compare intent. */
    static Intent quote(MainActivity activity) {
        pickCar(activity);
        // Each pick below may open the next field's list by itself, so the next pick must target
        // the same tpd_list_recycler_view.
        click(activity, R.id.third_creation_year_view);
        pick(activity, R.id.tpd_list_recycler_view, "۱۴۰۰");
        pick(activity, R.id.tpd_list_recycler_view, "سواری"); // usage opens by itself
        // Waits 400 ms for the list that opened by itself to finish its animation before the next
        // field is tapped.
        idle(400);
        click(activity, R.id.third_party_expiration_view);
        pickDate();
        pick(activity, R.id.tpd_list_recycler_view, "بدون تخفیف"); // discount opens by itself
        idle(400);
        click(activity, R.id.third_party_person_used_view);
        pick(activity, R.id.tpd_list_recycler_view, "یک کوپن");
        pick(activity, R.id.tpd_list_recycler_view, "استفاده نشده"); // property opens by itself
        pick(activity, R.id.tpd_list_recycler_view, "۲ سال"); // prior discount opens by itself
        click(activity, R.id.third_party_next_step_btn);
        // nextStarted only reads the recorded intent without starting the activity; callers choose
        // how to start it.
        Intent intent = nextStarted();
        // Fails here if Next left the form because a field was missing and so started nothing.
        assertEquals(ThirdCompareActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    ThirdCompareActivity compare() {
        // startApp(true) saves the first-run row first, so Home opens directly instead of the
        // intro.
        Intent intent = quote(startApp(true));
        ThirdCompareActivity activity = org.robolectric.Robolectric.buildActivity(ThirdCompareActivity.class, intent).setup().get();
        // settle lets the offers request answer, so the rows exist when the caller reads them.
        settle();
        return activity;
    }

    /** The figure each offer row shows in the view, Persian digits read as a number (a rating bar gives its rating). */
    static List<Double> column(ThirdCompareActivity activity, int id) {
        // Each row is read right after scrolling to it, since the holders are reused once the list
        // scrolls on.
        List<Double> out = new ArrayList<>();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.compare_third_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = row(list, i).findViewById(id);
            // A rating bar row gives its star count directly, with no text parsing.
            if (v instanceof android.widget.RatingBar) {
                out.add((double) ((android.widget.RatingBar) v).getRating());
                continue;
            }
            StringBuilder s = new StringBuilder();
            for (char c : ((TextView) v).getText().toString().toCharArray()) {
                // Persian digits are mapped to ASCII by their offset from the Persian zero. For
                // example, the text "۱,۲۵۰ تومان" keeps only 1, 2, 5, 0 and parses as 1250.
                if (c >= '۰' && c <= '۹') s.append((char) (c - '۰' + '0'));
                else if (c >= '0' && c <= '9' || c == '.' || c == '-') s.append(c);
            }
            // All the kept characters are joined, so two numbers in one text would merge into one.
            // A text with no digits gives an empty string and a NumberFormatException.
            out.add(Double.parseDouble(s.toString()));
        }
        return out;
    }

    @Test
    public void quoteFormOpensCompareWithTheRequest() {
        MainActivity activity = startApp(true);
        Intent intent = quote(activity);
        // Reads the label Home shows for the picked date, while the request carries its own copy
        // in getExpDateFa.
        assertTrue(texts(activity.findViewById(R.id.third_party_expiration_txt)).contains("بهمن"));
        CompareThirdRequestModel request = (CompareThirdRequestModel) intent.getSerializableExtra("compareModelRequest");
        assertEquals("saipa", request.getCarTotalModel().getBrandEn());
        assertEquals("tiba", request.getCarTotalModel().getCarModelRes().getNameEn());
        assertEquals("1400", request.getCarProduction());
        assertEquals("passenger", request.getCarUsage());
        // The date is built from pickDate's values without zero padding, with the month before the
        // day.
        assertEquals((new PersianDate().getYear() + 1) + "/11/5", request.getExpDate());
        assertTrue(request.getExpDateFa().contains("بهمن"));
        assertEquals("0", request.getYearWhitOutIncident());
        assertEquals("1", request.getPersonCouponUsed());
        assertEquals("0", request.getPropertyCouponUsed());
        assertEquals("2", request.getLastPolicyDiscountYear());
        // The form never sets a policy term or liability, so these values come from the request's
        // defaults and not from a pick.
        assertEquals("12", request.getPolicyTerm());
        assertEquals("9000000", request.getLiability());
    }

    @Test
    public void compareShowsTheOffersOrClosesOnErrors() {
        ThirdCompareActivity activity = compare();
        List<Double> branches = column(activity, R.id.third_compare_item_center_price_txt);
        // One offer row per company in the server's data, so no offer is dropped or duplicated.
        assertEquals(server.data().getAsJsonArray("companies").size(), branches.size());
        assertEquals(360.0, branches.get(0), 0);
        List<Double> base = column(activity, R.id.third_compare_item_base_price_txt);
        List<Double> price = column(activity, R.id.third_compare_item_price_txt);
        List<Double> discount = column(activity, R.id.third_compare_item_discount_txt);
        for (int i = 0; i < price.size(); i++) {
            assertTrue(price.get(i) > 0);
            // The shown discount must equal base minus price exactly, with a delta of 0, once both
            // are parsed from the row.
            assertEquals(base.get(i) - price.get(i), discount.get(i), 0);
        }
        // The same request intent is reused below, so each failure case differs from the success
        // case only in the server or the URL.
        Intent intent = activity.getIntent();

        JsonObject usage = server.data().getAsJsonObject("tariff").getAsJsonObject("usage_base");
        // Without a passenger tariff the server cannot price the request, and the app must then
        // show its error toast and finish.
        usage.remove("passenger");
        try {
            activity = org.robolectric.Robolectric.buildActivity(ThirdCompareActivity.class, intent).setup().get();
            settle();
            assertEquals(string(R.string.error_happened), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        } finally {
            // The tariff is put back in finally, because server.data() is shared by every later
            // test in this run.
            usage.addProperty("passenger", 4200000);
        }

        String url = com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL;
        // Port 1 on the loopback address refuses connections, so the request fails quickly instead
        // of waiting for a timeout.
        com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL = "http://127.0.0.1:1/m-api/v1/";
        activity = org.robolectric.Robolectric.buildActivity(ThirdCompareActivity.class, intent).setup().get();
        // The failure arrives on a Retrofit callback, so waitFor polls the looper until the toast
        // appears instead of calling settle once.
        waitFor(() -> string(R.string.network_connection_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        // pointAtServer would reset the URL before the next test anyway; restoring it here keeps
        // the rest of this test on the real server.
        com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL = url;
    }

    static void openSort(ThirdCompareActivity activity, String title) {
        // Opens the sort sheet, picks the key by its shown title, and saves; each click settles
        // before the next step.
        click(activity, R.id.compare_appbar_sort_btn);
        pick(activity, R.id.third_sort_recycler, title);
        click(activity, R.id.compare_sort_save_btn);
    }

    static void discountCode(ThirdCompareActivity activity, String code) {
        // Tapping the discount area reveals the code field, and idle gives its animation time
        // before typing.
        click(activity, R.id.compare_third_discount_main_view);
        idle(400);
        type(activity, R.id.compare_third_header_discount_edt, code);
        click(activity, R.id.compare_third_header_discount_btn);
    }

    @Test
    public void refineRefetchesFiltersSortsAndTakesACode() {
        ThirdCompareActivity activity = compare();
        List<Double> before = column(activity, R.id.third_compare_item_price_txt);
        click(activity, R.id.compare_third_liability_damage_layout);
        // A 50 million toman liability must raise every offer's price above the default request's.
        pick(activity, R.id.compare_feature_recycler, "۵۰ میلیون تومان");
        assertEquals("۵۰ میلیون تومان", ((TextView) activity.findViewById(R.id.compare_third_liability_damage_value_txt)).getText().toString());
        List<Double> coverage = column(activity, R.id.third_compare_item_price_txt);
        click(activity, R.id.compare_third_policy_term_btn);
        pick(activity, R.id.compare_feature_recycler, "۶ ماه");
        List<Double> term = column(activity, R.id.third_compare_item_price_txt);
        // The rows are compared by index, which relies on a refetch keeping the offers in the same
        // order before any sort is applied.
        for (int i = 0; i < before.size(); i++) {
            assertTrue(coverage.get(i) > before.get(i));
            assertTrue(term.get(i) < coverage.get(i));
        }

        click(activity, R.id.compare_appbar_filter_btn);
        // Each filter field opens its own result list, and the choice is made from that list
        // before the next field is tapped.
        click(activity, R.id.third_filter_field_car_brand_btn);
        pick(activity, R.id.third_filter_result_recycler, "رنو");
        click(activity, R.id.third_filter_field_car_model_btn);
        pick(activity, R.id.third_filter_result_recycler, "تندر ۹۰");
        click(activity, R.id.third_filter_field_creation_year_btn);
        pick(activity, R.id.third_filter_result_recycler, "۱۳۸۰");
        click(activity, R.id.third_filter_field_person_coupon_btn);
        pick(activity, R.id.third_filter_result_recycler, "سه کوپن یا بیشتر");
        click(activity, R.id.filter_compare_btn);
        // The refetch after filtering must keep the screen open; a failed request would finish the
        // activity as in the error test.
        assertFalse(activity.isFinishing());
        List<Double> filtered = column(activity, R.id.third_compare_item_price_txt);
        for (int i = 0; i < before.size(); i++) {
            assertTrue(filtered.get(i) > term.get(i));
        }

        openSort(activity, string(R.string.price));
        List<Double> sorted = column(activity, R.id.third_compare_item_price_txt);
        List<Double> expected = new ArrayList<>(filtered);
        // The expected order is the filtered prices sorted ascending, and the assertion requires
        // the values and their order to match exactly.
        java.util.Collections.sort(expected);
        assertEquals(expected, sorted);

        discountCode(activity, "WELCOME");
        List<Double> discounted = column(activity, R.id.third_compare_item_price_txt);
        for (int i = 0; i < sorted.size(); i++) {
            // The fixed code takes 50000 off each sorted price while keeping the order.
            assertEquals(sorted.get(i) - 50000, discounted.get(i), 0);
        }
        assertTrue(((android.widget.Switch) activity.findViewById(R.id.compare_third_discount_switcher)).isChecked());
        discountCode(activity, "NOPE");
        // An unknown code leaves a toast from the server's message. The text includes a trailing
        // space, so the comparison is exact.
        assertEquals("کد تخفیف نا معتبر است. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discountCodeWithoutConnectionFreesTheScreen() {
        ThirdCompareActivity activity = compare();
        String url = com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL;
        // The URL is switched only after compare(), so the offers load normally and just the
        // discount request fails.
        com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL = "http://127.0.0.1:1/m-api/v1/";
        try {
            discountCode(activity, "WELCOME");
            waitFor(() -> string(R.string.network_connection_failed).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL = url;
        }
        // The loading overlay must be hidden again after the failure, or it would keep covering
        // the offers.
        assertEquals(View.GONE, activity.findViewById(R.id.compare_third_loading_view).getVisibility());
    }

    /** Offer row i's order button, then the detail overlay's save button. */
    static void chooseOffer(ThirdCompareActivity activity, int i) {
        // Only the row's order button is tapped, which opens the detail overlay; callers tap the
        // save button themselves.
        row((RecyclerView) activity.findViewById(R.id.compare_third_recycler_view), i).findViewById(R.id.third_compare_item_order_btn).performClick();
        settle();
    }

    static String warning(Activity activity) {
        // The label exists only while the login overlay is open, so calling this after it closes
        // throws a NullPointerException.
        return ((TextView) activity.findViewById(R.id.log_in_dialog_warning_txt)).getText().toString();
    }

    /** The order TCOActivity was started with, checked against the one the stand-in made. */
    static JsonObject orderStarted(String company) {
        Intent intent = nextStarted();
        assertEquals(TCOActivity.class.getName(), intent.getComponent().getClassName());
        ThirdCreateOrderMainRes created = (ThirdCreateOrderMainRes) intent.getSerializableExtra("createdOrderModel");
        com.google.gson.JsonArray orders = server.data().getAsJsonArray("orders");
        // The newest entry in the server's orders array is taken as the order that this tap
        // created.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(order.get("uid").getAsString(), created.getUid());
        assertEquals(company, order.get("company").getAsString());
        assertEquals("created", order.get("state").getAsString());
        assertEquals(PHONE, order.get("owner").getAsString());
        // The car model must be the one picked in pickCar, so the order carries the quote's
        // request and not a default.
        assertEquals("tiba", order.get("car_model").getAsString());
        // Row id 1 is the row startApp(true) saved first. Login must store the token there as well
        // as in the request header.
        assertEquals(GeneralDataBase.findById(GeneralDataBase.class, 1).getToken(), CustomHeaderAdder.TOKEN);
        return order;
    }

    @Test
    public void choosingAnOfferLogsInByCodeAndCreatesTheOrder() {
        ThirdCompareActivity activity = compare();
        chooseOffer(activity, 1);
        String detail = texts(activity.findViewById(R.id.compare_third_filter_fragment_view));
        // The detail text is passed as the message, so a failure shows what the overlay actually
        // displayed.
        assertTrue(detail, detail.contains("بیمه آسیا") && detail.contains("تیبا") && detail.contains("سایپا") && detail.contains("۱۲"));
        click(activity, R.id.compare_offer_detail_save_offer_btn);
        click(activity, R.id.log_in_dialog_close_btn);
        // Closing the overlay without logging in shows the not-logged-in toast and removes the
        // overlay from the view tree.
        assertEquals("شما با موفقیت وارد نشدید. ", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.log_in_dialog_close_btn));

        click(activity, R.id.compare_offer_detail_save_offer_btn);
        // A 7-digit number fails the app's mobile check before any request is sent.
        type(activity, R.id.log_in_dialog_mobile_mobile_number_edt, "0912000");
        click(activity, R.id.log_in_dialog_mobile_continue_btn);
        assertEquals(string(R.string.mobile_number_is_wrong), warning(activity));
        type(activity, R.id.log_in_dialog_mobile_mobile_number_edt, PHONE);
        click(activity, R.id.log_in_dialog_mobile_continue_btn);
        idle(400);
        assertTrue(activity.findViewById(R.id.log_in_dialog_code_root_view).isShown());
        type(activity, R.id.log_in_dialog_code_edt, "1");
        click(activity, R.id.log_in_dialog_code_enter_btn);
        assertEquals(string(R.string.verify_code_is_wrong), warning(activity));
        // A wrong code must not leave a token behind.
        assertNull(CustomHeaderAdder.TOKEN);
        // The server keeps the last code it issued per number, so the test reads that value
        // instead of a fixed code.
        type(activity, R.id.log_in_dialog_code_edt, server.lastCode(PHONE));
        click(activity, R.id.log_in_dialog_code_enter_btn);
        assertNull(activity.findViewById(R.id.log_in_dialog_close_btn));
        assertTrue(CustomHeaderAdder.TOKEN != null);

        // With a token now set, the same save button creates the order instead of opening the
        // login overlay.
        click(activity, R.id.compare_offer_detail_save_offer_btn);
        orderStarted("asia");
    }

    @Test
    public void loginOverlayTakesUsernameAndPassword() {
        ThirdCompareActivity activity = compare();
        chooseOffer(activity, 0);
        click(activity, R.id.compare_offer_detail_save_offer_btn);
        click(activity, R.id.log_in_dialog_mobile_enter_by_username_btn);
        idle(400);
        type(activity, R.id.log_in_dialog_username_edt, PHONE);
        type(activity, R.id.log_in_dialog_password_edt, "demo");
        click(activity, R.id.log_in_dialog_username_enter_btn);
        // A wrong password keeps the overlay open and shows the matching warning.
        assertEquals(string(R.string.username_or_password_wrong), warning(activity));
        type(activity, R.id.log_in_dialog_password_edt, "demo1234");
        click(activity, R.id.log_in_dialog_username_enter_btn);
        assertNull(activity.findViewById(R.id.log_in_dialog_close_btn));
        click(activity, R.id.compare_offer_detail_save_offer_btn);
        orderStarted("iran");
    }

    // ------------------------------------------------------------------ rules

    static final int[] ROWS = {R.id.third_party_car_brand_main_view, R.id.third_party_car_model_main_view,
            R.id.third_party_creation_year_main_view, R.id.third_party_usage_main_view, R.id.third_party_expiration_main_view,
            R.id.third_party_discount_main_view, R.id.third_party_person_used_main_view, R.id.third_party_financial_used_main_view,
            R.id.third_party_last_policy_discount_main_view};

    /** Taps Next and returns the last row marked red (rows filled after their mark may stay red). */
    static int nextMarks(MainActivity activity) {
        // Each call taps Next again, so marks from earlier calls may stay on rows that have been
        // filled since.
        click(activity, R.id.third_party_next_step_btn);
        int red = 0;
        // Rows are scanned in field order and the last red one wins. After the car is picked, the
        // brand row may stay red, but the later year row is returned.
        for (int id : ROWS) {
            android.graphics.drawable.Drawable d = activity.findViewById(id).getBackground();
            // The drawable is matched by the resource it was loaded from, not by its color.
            if (d != null && org.robolectric.Shadows.shadowOf(d).getCreatedFromResId() == R.drawable.background_red) {
                red = id;
            }
        }
        return red;
    }

    static void closeList(MainActivity activity) {
        // Closes a list that opened by itself after the previous pick, so the Next tap reaches the
        // form and the next field stays empty.
        click(activity, R.id.tpd_close_btn);
        idle(400);
    }

    @Test
    public void nextMarksTheFirstMissingRowInFieldOrder() {
        MainActivity activity = startApp(true);
        assertEquals(R.id.third_party_car_brand_main_view, nextMarks(activity));
        pickCar(activity);
        assertEquals(R.id.third_party_creation_year_main_view, nextMarks(activity));
        click(activity, R.id.third_creation_year_view);
        pick(activity, R.id.tpd_list_recycler_view, "۱۳۹۰");
        closeList(activity);
        assertEquals(R.id.third_party_usage_main_view, nextMarks(activity));
        click(activity, R.id.third_party_usage_view);
        pick(activity, R.id.tpd_list_recycler_view, "تاکسی");
        idle(400);
        assertEquals(R.id.third_party_expiration_main_view, nextMarks(activity));
        click(activity, R.id.third_party_expiration_view);
        pickDate();
        closeList(activity);
        assertEquals(R.id.third_party_discount_main_view, nextMarks(activity));
        click(activity, R.id.third_party_discount_view);
        pick(activity, R.id.tpd_list_recycler_view, "بدون تخفیف");
        idle(400);
        assertEquals(R.id.third_party_person_used_main_view, nextMarks(activity));
        click(activity, R.id.third_party_person_used_view);
        pick(activity, R.id.tpd_list_recycler_view, "استفاده نشده");
        closeList(activity);
        assertEquals(R.id.third_party_financial_used_main_view, nextMarks(activity));
        click(activity, R.id.third_party_financial_used_view);
        pick(activity, R.id.tpd_list_recycler_view, "استفاده نشده");
        closeList(activity);
        assertEquals(R.id.third_party_last_policy_discount_main_view, nextMarks(activity));
        // The last-discount field stays empty, so Next must start no activity.
        assertNull(nextStarted());
    }

    @Test
    public void discountCodesWorkFromTheOfferPrices() {
        ThirdCompareActivity activity = compare();
        List<Double> prices = column(activity, R.id.third_compare_item_price_txt);
        discountCode(activity, "NOWRUZ10");
        List<Double> percent = column(activity, R.id.third_compare_item_price_txt);
        discountCode(activity, "WELCOME");
        List<Double> fixed = column(activity, R.id.third_compare_item_price_txt);
        for (int i = 0; i < prices.size(); i++) {
            // The expected value is computed in float, as in the expression, and then cut off by
            // the int cast. For example, 1000000 × 0.9 gives 900000.
            assertEquals((int) (prices.get(i).intValue() * (1 - (float) 10 / 100)), percent.get(i), 0);
            // WELCOME is measured from the undiscounted price, so applying it replaces the earlier
            // percent code.
            assertEquals(prices.get(i) - 50000, fixed.get(i), 0); // not on top of the 10 %
        }
        server.data().getAsJsonArray("promotions").add(new com.google.gson.JsonParser().parse(
                "{\"code\": \"HUGE\", \"type\": \"int\", \"discount\": 99000000, \"insurance_type\": \"thirdparty\"}"));
        try {
            // The code is typed in lower case against the stored upper-case code, so the match
            // ignores case.
            discountCode(activity, "huge");
        } finally {
            // Removing index 2 takes out the promotion added above, which holds only if there were
            // exactly two before it.
            server.data().getAsJsonArray("promotions").remove(2);
        }
        for (double price : column(activity, R.id.third_compare_item_price_txt)) {
            // A fixed discount above every price leaves each price at 0, never below it.
            assertEquals(0, price, 0);
        }
    }

    @Test
    public void sortOrdersTheOffersByEachKey() {
        ThirdCompareActivity activity = compare();
        openSort(activity, string(R.string.price));
        assertOrder(column(activity, R.id.third_compare_item_price_txt), 1);
        openSort(activity, string(R.string.prosperity));
        // Stars fall as the sort key rises, so the ratings must be non-increasing.
        assertOrder(column(activity, R.id.third_compare_item_ability_rate), -1); // stars = 6 - solvency level
        openSort(activity, string(R.string.satisfaction_rate));
        assertOrder(whole(column(activity, R.id.third_compare_item_satisfaction_txt)), 1);
        openSort(activity, string(R.string.customer_complaint));
        assertOrder(whole(column(activity, R.id.third_compare_item_customer_txt)), 1);
        openSort(activity, string(R.string.pay_center_damages));
        assertOrder(column(activity, R.id.third_compare_item_center_price_txt), -1);
        // Sorting must keep every row: the count still equals the number of companies.
        assertEquals(server.data().getAsJsonArray("companies").size(), column(activity, R.id.third_compare_item_center_price_txt).size());
    }

    /** The sort keys are whole numbers: fractions are cut off. */
    static List<Double> whole(List<Double> values) {
        List<Double> out = new ArrayList<>();
        // For example, 87.6 and 87.2 both become 87, so rows whose whole parts tie pass in either
        // order.
        for (double v : values) out.add(Math.floor(v));
        return out;
    }

    static void assertOrder(List<Double> values, int direction) {
        for (int i = 1; i < values.size(); i++) {
            // A direction of 1 requires non-decreasing values and -1 non-increasing ones. Equal
            // neighbours pass, and the message lists all the values.
            assertTrue(values.toString(), direction * Double.compare(values.get(i), values.get(i - 1)) >= 0);
        }
    }

    @Test
    public void loginOverlayClosedBeforeTheAnswerStaysClosed() {
        ThirdCompareActivity activity = compare();
        chooseOffer(activity, 0);
        click(activity, R.id.compare_offer_detail_save_offer_btn);
        // The overlay is closed once and reopened, so the timed attempt below runs on a second,
        // reopened overlay.
        click(activity, R.id.log_in_dialog_close_btn);
        click(activity, R.id.compare_offer_detail_save_offer_btn);
        click(activity, R.id.log_in_dialog_mobile_enter_by_username_btn);
        idle(400);
        type(activity, R.id.log_in_dialog_username_edt, PHONE);
        type(activity, R.id.log_in_dialog_password_edt, "demo1234");
        synchronized (server) { // the server answers only once the overlay is closed
            // performClick is used instead of click so that no settle runs while the lock is held.
            // settle would only spin while the answer is being held back.
            activity.findViewById(R.id.log_in_dialog_username_enter_btn).performClick();
            activity.findViewById(R.id.log_in_dialog_close_btn).performClick();
            // idle(0) runs the tasks both taps posted, so the close takes effect before the lock
            // is released.
            idle(0);
        }
        // After the lock is released the late login answer arrives; it must neither reopen the
        // overlay nor set a token.
        settle();
        assertNull(activity.findViewById(R.id.log_in_dialog_close_btn));
        assertNull(CustomHeaderAdder.TOKEN);
    }
}

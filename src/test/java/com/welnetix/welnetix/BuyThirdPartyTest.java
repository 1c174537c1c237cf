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

    static final String PHONE = "09120000000";

    static {
        // Retrofit 2.9 posts answers to the main looper only on "Dalvik"; elsewhere they run on
        // OkHttp's threads, where the app's toasts cannot be made. Must hold before Retrofit loads.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Row i of a list, scrolled into view (read it before scrolling on: holders are reused). */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        idle(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the row of the list that shows the text. */
    static void pick(Activity activity, int listId, String text) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (texts(row).contains(text)) {
                row.performClick();
                settle();
                return;
            }
        }
        fail("no row " + text);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** Sets the open date picker to day 5 of month 11 of next year and confirms it. */
    static void pickDate() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(new PersianDate().getYear() + 1);
        wheels.get(1).setValue(11);
        wheels.get(2).setValue(5);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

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
        click(activity, R.id.third_party_car_brand_view);
        ((SearchView) activity.findViewById(R.id.car_fragment_header_search)).setQuery("سای", false);
        settle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.car_fragment_car_brand_recycler)).getAdapter().getItemCount());
        pick(activity, R.id.car_fragment_car_brand_recycler, "سایپا");
        pick(activity, R.id.car_fragment_car_model_recycler, "تیبا");
    }

    /** Fills the whole form on Home's third-party tab (discount "none", so all three steps) and returns the compare intent. */
    static Intent quote(MainActivity activity) {
        pickCar(activity);
        click(activity, R.id.third_creation_year_view);
        pick(activity, R.id.tpd_list_recycler_view, "۱۴۰۰");
        pick(activity, R.id.tpd_list_recycler_view, "سواری"); // usage opens by itself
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
        Intent intent = nextStarted();
        assertEquals(ThirdCompareActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    ThirdCompareActivity compare() {
        Intent intent = quote(startApp(true));
        ThirdCompareActivity activity = org.robolectric.Robolectric.buildActivity(ThirdCompareActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** The figure each offer row shows in the view, Persian digits read as a number (a rating bar gives its rating). */
    static List<Double> column(ThirdCompareActivity activity, int id) {
        List<Double> out = new ArrayList<>();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.compare_third_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = row(list, i).findViewById(id);
            if (v instanceof android.widget.RatingBar) {
                out.add((double) ((android.widget.RatingBar) v).getRating());
                continue;
            }
            StringBuilder s = new StringBuilder();
            for (char c : ((TextView) v).getText().toString().toCharArray()) {
                if (c >= '۰' && c <= '۹') s.append((char) (c - '۰' + '0'));
                else if (c >= '0' && c <= '9' || c == '.' || c == '-') s.append(c);
            }
            out.add(Double.parseDouble(s.toString()));
        }
        return out;
    }

    @Test
    public void quoteFormOpensCompareWithTheRequest() {
        MainActivity activity = startApp(true);
        Intent intent = quote(activity);
        assertTrue(texts(activity.findViewById(R.id.third_party_expiration_txt)).contains("بهمن"));
        CompareThirdRequestModel request = (CompareThirdRequestModel) intent.getSerializableExtra("compareModelRequest");
        assertEquals("saipa", request.getCarTotalModel().getBrandEn());
        assertEquals("tiba", request.getCarTotalModel().getCarModelRes().getNameEn());
        assertEquals("1400", request.getCarProduction());
        assertEquals("passenger", request.getCarUsage());
        assertEquals((new PersianDate().getYear() + 1) + "/11/5", request.getExpDate());
        assertTrue(request.getExpDateFa().contains("بهمن"));
        assertEquals("0", request.getYearWhitOutIncident());
        assertEquals("1", request.getPersonCouponUsed());
        assertEquals("0", request.getPropertyCouponUsed());
        assertEquals("2", request.getLastPolicyDiscountYear());
        assertEquals("12", request.getPolicyTerm());
        assertEquals("9000000", request.getLiability());
    }

    @Test
    public void compareShowsTheOffersOrClosesOnErrors() {
        ThirdCompareActivity activity = compare();
        List<Double> branches = column(activity, R.id.third_compare_item_center_price_txt);
        assertEquals(server.data().getAsJsonArray("companies").size(), branches.size());
        assertEquals(360.0, branches.get(0), 0);
        List<Double> base = column(activity, R.id.third_compare_item_base_price_txt);
        List<Double> price = column(activity, R.id.third_compare_item_price_txt);
        List<Double> discount = column(activity, R.id.third_compare_item_discount_txt);
        for (int i = 0; i < price.size(); i++) {
            assertTrue(price.get(i) > 0);
            assertEquals(base.get(i) - price.get(i), discount.get(i), 0);
        }
        Intent intent = activity.getIntent();

        JsonObject usage = server.data().getAsJsonObject("tariff").getAsJsonObject("usage_base");
        usage.remove("passenger");
        try {
            activity = org.robolectric.Robolectric.buildActivity(ThirdCompareActivity.class, intent).setup().get();
            settle();
            assertEquals(string(R.string.error_happened), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        } finally {
            usage.addProperty("passenger", 4200000);
        }

        String url = com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL;
        com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL = "http://127.0.0.1:1/m-api/v1/";
        activity = org.robolectric.Robolectric.buildActivity(ThirdCompareActivity.class, intent).setup().get();
        waitFor(() -> string(R.string.network_connection_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL = url;
    }
}

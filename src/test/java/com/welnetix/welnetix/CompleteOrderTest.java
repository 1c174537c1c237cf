/*
 * Drives the policy-completion flow end to end under Robolectric: each test logs in through the
 * API, creates an order for a company, starts the app with the saved token and opens that order
 * from the cart tab in TCOActivity. Helpers then fill the holder step, answer the photo intents
 * through a content provider registered under the media authority, choose addresses and a delivery
 * slot, and stop at the invoice. Assertions read the visible step fragment, the latest toast, view
 * text, and the orders kept by the inherited server object, newest last. Static state is shared:
 * Gallery's counter, FileProvider's cache, and fields such as CONNECTION_URL and SDK_INT, which
 * two tests change and restore.
 */
package com.welnetix.welnetix;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.welnetix.welnetix.Activity.StaticActivity;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOBillFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOFirstStepFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOFourthStepFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOInvoiceFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOPaymentBackFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOSecondStepFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOSecondStepGreenCardFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOThirdStepFragment;

import org.junit.Before;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.orm.SugarContext;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Activity.TCOActivity;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;
import com.welnetix.welnetix.Model.ThirdCreateOrderModels.ThirdCreateOrderReq;
import com.welnetix.welnetix.Model.UserModel.LogInUserNameModel.UserNameLogInReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4e-4l: completing an order in TCOActivity, reached from the cart tab, then invoice, bill, payment. */
public class CompleteOrderTest extends AppTest {

    /** Logs the demo user in through the app's API, puts an order for the company, and starts the app logged in. */
    protected MainActivity startWithOrder(String company, String cid) throws Exception {
        // Logs in first, because the order request below needs a token. The order request is built
        // only after TOKEN holds it.
        UserNameLogInReq login = new UserNameLogInReq();
        login.setUserName("09120000000");
        login.setPassword("demo1234");
        // The token is read straight from the response body, so a failed login ends the test here
        // with an exception rather than an assertion message.
        CustomHeaderAdder.TOKEN = CustomHeaderAdder.createHeaderAdder(ApiService.class).postUserNameLogIn(login).execute().body().getToken();
        // Only the company and cid vary between tests. The remaining car and policy fields are
        // fixed, and the response is not checked: later steps find the order in the cart instead.
        CustomHeaderAdder.createHeaderAdder(ApiService.class).postCreateOrder(new ThirdCreateOrderReq(company, cid, "1403-05-12", "peugeot-206",
                "iran-khodro", "2", "1395", false, "passenger", "12", "9000000", "2", "0", "0", "car")).execute();
        // Sugar must be initialised before the GeneralDataBase row can be saved. That row carries
        // the token into the app.
        SugarContext.init(RuntimeEnvironment.getApplication());
        new GeneralDataBase(true, false, CustomHeaderAdder.TOKEN).save();
        // Cleared so the activity starts without the token the test set directly. Its only copy is
        // then the saved row.
        CustomHeaderAdder.TOKEN = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cart is read only after MainActivity.carMainResList has been filled, so the test
        // blocks until that static list is set.
        waitFor(() -> MainActivity.carMainResList != null);
        settle();
        return main;
    }

    /** Taps the newest order in the cart tab and follows it into TCOActivity. */
    protected TCOActivity openFromCart(MainActivity main) {
        // Row 0 is tapped because the order just created is expected first in the cart list.
        RecyclerView cart = (RecyclerView) main.findViewById(R.id.cart_recycler);
        row(cart, 0).performClick();
        settle();
        // The click only requests TCOActivity. startNext builds the activity that was asked for,
        // so no activity exists before this line.
        return startNext(TCOActivity.class);
    }

    /**
     * Returns the item view at a position, forcing a layout pass first because a RecyclerView
     * creates no view holders until it is measured and laid out.
     */
    protected static View row(RecyclerView list, int position) {
        // The width is exactly 1080 and the height at most 4000. A row that does not fit in that
        // height gets no holder, so asking for it makes the last line throw a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sets the text directly without focus or key events. Validation therefore sees the text only
     * when a button is pressed afterwards.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The current TCO step is whichever fragment sits in the tco_fragment_layout container, so
     * tests tell the step by its fragment class.
     */
    protected static Fragment step(TCOActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.tco_fragment_layout);
    }

    /**
     * Only the latest toast is returned. An assertion after a click that raised no new toast would
     * see an older message.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills step 1: names, birth date picked on the wheels, national code. */
    protected static void holder(TCOActivity activity, String code) {
        // The order of the steps below matches the validation order in holderStep: name, family
        // name, birth date, then national code.
        type(activity, R.id.tco_first_step_name_edt, "مریم");
        type(activity, R.id.tco_first_step_family_edt, "کاظمی");
        click(activity, R.id.tco_first_step_birthday_btn);
        // The three wheels are taken by child index as year, month and day. Picking 1370, 6 and 5
        // later shows on the birthday button as that date.
        ViewGroup wheels = (ViewGroup) activity.findViewById(R.id.date_picker_fragment_date);
        ((NumberPicker) wheels.getChildAt(0)).setValue(1370);
        ((NumberPicker) wheels.getChildAt(1)).setValue(6);
        ((NumberPicker) wheels.getChildAt(2)).setValue(5);
        // Saving closes the picker and writes the date back to step 1. Without it, the next press
        // would still report a missing birth date.
        click(activity, R.id.date_picker_fragment_save_btn);
        type(activity, R.id.tco_first_step_national_code_edt, code);
        click(activity, R.id.tco_first_step_action_next_btn);
    }


    /** The device's media store: each picture is a file in the cache dir, its DATA column is that file's path. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by every test in the JVM, so ids keep rising across tests. Each insert therefore
         * names a new file, even when an earlier test left files behind.
         */
        private static int count;

        static File file(Uri uri) {
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
            dir.mkdirs();
            return new File(dir, uri.getLastPathSegment() + ".jpg");
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Stores nothing. It only hands out the next id, and the picture file is written by the
         * caller through file().
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, ++count); }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * The projection, selection and sort are ignored. Every query returns one row holding the
         * file path in the DATA column.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }
        /**
         * The file must already exist for read modes, so pickFromGallery writes the picture before
         * returning the URI to the app.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * Runs before every test, so each test starts with an empty FileProvider cache, the Gallery
     * provider registered and both storage permissions granted.
     */
    @Before
    public void installGallery() throws Exception {
        // the support library's FileProvider keeps the first test's files dir in a static cache
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection is needed. After this line the static map is emptied,
        // and each test's FileProvider rebuilds its path roots from that test's application.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // The authority "media" is the one MediaStore URIs use, so EXTERNAL_CONTENT_URI and the
        // app's own MediaStore queries resolve to Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Granted here so each test starts with both permissions.
        // cameraWaitsForTheStoragePermission denies one on purpose.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A real JPEG picture in the file. */
    protected static File picture(File file) throws Exception {
        // Creates missing folders first, because ImageIO does not. A black 40 by 30 RGB image is
        // enough to be decoded as a JPEG.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpeg", file);
        return file;
    }

    /** The one intent with the action among those the activity started for a result since the last call. */
    protected static Intent startedForResult(Activity activity, String action) {
        // Drains the whole queue of result intents, keeping the last one with the action. Other
        // intents are dropped, so a second call sees only what was started afterwards.
        Intent found = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(next.intent.getAction())) {
                found = next.intent;
            }
        }
        // Fails with "no " plus the action, which names the intent that was never started.
        assertTrue("no " + action, found != null);
        return found;
    }

    /** Answers the picker the app opened last with a new picture of the gallery. */
    protected static void pickFromGallery(Activity activity) throws Exception {
        // Uses the latest pick intent so the answer matches the request code the app is waiting
        // for.
        Intent pick = startedForResult(activity, Intent.ACTION_PICK);
        // Goes through the content resolver, so Gallery.insert assigns the next id. The resulting
        // URI is what the app later queries or opens.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        picture(Gallery.file(uri));
        // RESULT_OK with the image URI as the data field, the form a picker result takes.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Answers the camera intent of the Camera stand-in: the picture is written where it asked for it. */
    protected static void takePhoto(Activity activity) throws Exception {
        // The capture intent must carry EXTRA_OUTPUT, otherwise the next line fails with a
        // NullPointerException.
        Intent capture = startedForResult(activity, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is written under filesDir/pics using the URI's last segment, which assumes the
        // app's FileProvider maps that URI into the pics folder.
        picture(new File(new File(activity.getFilesDir(), "pics"), out.getLastPathSegment()));
        // The result intent is empty because the picture already sits at the requested output
        // location.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** Step 2: the car card's front by camera, its back and the prior policy from the gallery. */
    protected static void photos(TCOActivity activity) throws Exception {
        // Each button is clicked, answered, and settled before the next one. That keeps each
        // answer paired with its own request.
        click(activity, R.id.tco_second_step_top_car_id_camera_btn);
        takePhoto(activity);
        settle();
        click(activity, R.id.tco_second_step_back_car_id_gallery_btn);
        pickFromGallery(activity);
        settle();
        click(activity, R.id.tco_second_step_term_car_id_gallery_btn);
        pickFromGallery(activity);
        settle();
    }

    /**
     * Scans rows in adapter order and clicks the first whose text contains the given string. With
     * an empty string, contains is always true, so the first row is picked.
     */
    protected static void pick(Activity activity, int list, String shown) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(list);
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View row = row(recycler, i);
            if (texts(row).contains(shown)) {
                row.performClick();
                settle();
                return;
            }
        }
        // Reached when no row matches, including an empty list.
        throw new AssertionError("no " + shown);
    }

    /** Step 3: delivery to Karaj (Alborz), phone, policy address as the prior policy. */
    protected static void addresses(TCOActivity activity) {
        // The province must be chosen before the city, because choosing a province resets the city
        // card, as addressesFetchDeliveryTimes shows.
        click(activity, R.id.tco_third_step_state_card);
        pick(activity, R.id.tco_third_step_state_recycler, "البرز");
        click(activity, R.id.tco_third_step_city_card);
        pick(activity, R.id.tco_third_step_city_recycler, "کرج");
        type(activity, R.id.tco_third_step_address_edt, "کرج، گوهردشت، خیابان ۱۰");
        type(activity, R.id.tco_third_step_phone_code_edt, "34455667");
        // Chooses the prior-policy address, so no second address has to be typed.
        // deliveryTimeSendsTheOrder checks the source this sends.
        click(activity, R.id.tco_third_step_prior_term_address_btn);
        // The 400 ms idle lets the address choice's UI change finish before next is pressed.
        idle(400);
        click(activity, R.id.tco_third_step_action_next_btn);
    }

    /** From the cart through steps 1-4 to the invoice. */
    protected TCOActivity toInvoice(String company, String cid) throws Exception {
        TCOActivity activity = openFromCart(startWithOrder(company, cid));
        holder(activity, "0012345679");
        photos(activity);
        click(activity, R.id.tco_second_action_next_btn);
        addresses(activity);
        // An empty string picks the first delivery slot, since every row's text contains it.
        pick(activity, R.id.tco_fourth_step_recycler, "");
        click(activity, R.id.tco_fourth_step_action_next_btn);
        return activity;
    }

    /**
     * The argument counts back from the newest order: 0 is the last entry in the server's orders
     * array and 1 the one before it. A value past the array start throws.
     */
    protected JsonObject order(int newest) {
        JsonArray orders = server.data().getAsJsonArray("orders");
        return orders.get(orders.size() - 1 - newest).getAsJsonObject();
    }

    /**
     * Formats with thousand grouping, so 1250000 becomes "1,250,000". The result then goes through
     * the same MainActivity.changeEnglishNumToPer conversion, so it can be compared with the
     * bill's text.
     */
    protected static String price(long toman) {
        return MainActivity.changeEnglishNumToPer(null, new DecimalFormat("###,###,###").format(toman));
    }

    protected static String finalPrice(Activity activity) {
        return texts(activity.findViewById(R.id.tco_bill_final_price_txt));
    }

    @Test
    public void holderStep() throws Exception {
        // Checks the holder step's validation order: each press reports only the first missing
        // field, so the fields are filled one at a time.
        TCOActivity activity = openFromCart(startWithOrder("iran", "1"));
        assertTrue(step(activity) instanceof TCOFirstStepFragment);
        click(activity, R.id.tco_first_step_action_next_btn);
        assertEquals("نام را وارد نمائید.", toast());
        type(activity, R.id.tco_first_step_name_edt, "مریم");
        click(activity, R.id.tco_first_step_action_next_btn);
        assertEquals("نام  خانوادگی را وارد نمائید.", toast());
        type(activity, R.id.tco_first_step_family_edt, "کاظمی");
        click(activity, R.id.tco_first_step_action_next_btn);
        assertEquals("تاریخ تولد را انتخاب نمائید.", toast());
        // Nine digits, one short, are refused with the national-code message. The birthday set on
        // the wheels is still shown on the button.
        holder(activity, "001234567");
        assertEquals("کد ملی را به درستی وارد نمائید.", toast());
        assertTrue(texts(activity.findViewById(R.id.tco_first_step_birthday_btn)).contains("۵ شهریور ۱۳۷۰"));
        // Ten digits with a wrong check digit are refused with the same message. Only the last
        // line's code moves on to step 2.
        type(activity, R.id.tco_first_step_national_code_edt, "0012345678");
        click(activity, R.id.tco_first_step_action_next_btn);
        assertEquals("کد ملی را به درستی وارد نمائید.", toast());
        type(activity, R.id.tco_first_step_national_code_edt, "0012345679");
        click(activity, R.id.tco_first_step_action_next_btn);
        assertTrue(step(activity) instanceof TCOSecondStepFragment);
    }

    @Test
    public void cardPhotosAreUploaded() throws Exception {
        // Checks that each required card picture is enforced, and that a second picture request
        // during an upload is held back.
        TCOActivity activity = openFromCart(startWithOrder("iran", "1"));
        holder(activity, "0012345679");
        click(activity, R.id.tco_second_action_next_btn);
        // Pressing next with no pictures turns the front-card label red and stays on step 2.
        assertEquals(activity.getColor(R.color.colorRed), ((TextView) activity.findViewById(R.id.tco_second_top_of_car_card_label_txt)).getCurrentTextColor());
        assertTrue(step(activity) instanceof TCOSecondStepFragment);

        // The gallery pick starts an upload. Pressing the camera button before settling shows the
        // uploading toast rather than opening the camera.
        activity.findViewById(R.id.tco_second_step_back_car_id_gallery_btn).performClick();
        pickFromGallery(activity);
        activity.findViewById(R.id.tco_second_step_top_car_id_camera_btn).performClick();
        assertTrue(toast().startsWith("درحال بارگذاری تصویر"));
        settle();
        click(activity, R.id.tco_second_step_top_car_id_camera_btn);
        takePhoto(activity);
        settle();
        // Front and back are set but the prior policy is not, so the step still refuses to
        // advance.
        click(activity, R.id.tco_second_action_next_btn);
        assertTrue(step(activity) instanceof TCOSecondStepFragment);
        click(activity, R.id.tco_second_step_term_car_id_gallery_btn);
        pickFromGallery(activity);
        settle();
        // After a picture is set, the front card's image is filled and its camera button is
        // swapped for a close button.
        assertTrue(((ImageView) activity.findViewById(R.id.tco_second_top_car_id_img)).getDrawable() != null);
        assertTrue(!activity.findViewById(R.id.tco_second_step_top_car_id_camera_btn).isShown());
        assertTrue(activity.findViewById(R.id.tco_second_step_top_car_id_close_btn).isShown());
        click(activity, R.id.tco_second_action_next_btn);
        assertTrue(step(activity) instanceof TCOThirdStepFragment);
    }

    @Test
    public void addressesFetchDeliveryTimes() throws Exception {
        TCOActivity activity = openFromCart(startWithOrder("iran", "1"));
        holder(activity, "0012345679");
        photos(activity);
        click(activity, R.id.tco_second_action_next_btn);
        // Step 3 opens with Tehran on the city card. Choosing another province replaces it with
        // the placeholder, so a stale city is never kept.
        assertTrue(texts(activity.findViewById(R.id.tco_third_step_city_card)).contains("تهران"));
        click(activity, R.id.tco_third_step_state_card);
        pick(activity, R.id.tco_third_step_state_recycler, "البرز");
        assertTrue(texts(activity.findViewById(R.id.tco_third_step_city_card)).contains("انتخاب شهر"));
        click(activity, R.id.tco_third_step_city_card);
        pick(activity, R.id.tco_third_step_city_recycler, "کرج");
        // Choosing the city sets the area code shown beside the phone field.
        assertEquals("۰۲۶", ((TextView) activity.findViewById(R.id.tco_third_step_phone_code_txt)).getText().toString());

        // Address, phone and policy address are validated in that order, each press reporting the
        // first failure.
        type(activity, R.id.tco_third_step_address_edt, "");
        click(activity, R.id.tco_third_step_action_next_btn);
        assertEquals("آدرس ارسال بیمه‌نامه را به درستی وارد نمائید.", toast());
        type(activity, R.id.tco_third_step_address_edt, "کرج، گوهردشت");
        click(activity, R.id.tco_third_step_action_next_btn);
        assertEquals("شماره تلفن را به درستی وارد نمائید.", toast());
        // Seven digits get past the phone check here, since the next message is about the policy
        // address.
        type(activity, R.id.tco_third_step_phone_code_edt, "4455667");
        // Choosing a new policy address shows its own field, which must then be filled or replaced
        // by another choice.
        click(activity, R.id.tco_third_step_new_term_address_btn);
        idle(400);
        assertTrue(activity.findViewById(R.id.tco_third_step_term_address_edt).isShown());
        click(activity, R.id.tco_third_step_action_next_btn);
        assertEquals("آدرس قابل درج در بیمه‌نامه را به درستی وارد نمائید.", toast());
        // Switching to the send-address choice lets step 3 advance without the extra address
        // field.
        click(activity, R.id.tco_third_step_send_term_address_btn);
        idle(400);
        click(activity, R.id.tco_third_step_action_next_btn);
        assertTrue(step(activity) instanceof TCOFourthStepFragment);
        RecyclerView slots = (RecyclerView) activity.findViewById(R.id.tco_fourth_step_recycler);
        // Step 4 offers six delivery slots, and the first row contains the 9-to-13 range.
        assertEquals(6, slots.getAdapter().getItemCount());
        assertTrue(texts(row(slots, 0)).contains("۹ تا ۱۳"));
    }

    @Test
    public void deliveryTimeSendsTheOrder() throws Exception {
        TCOActivity activity = openFromCart(startWithOrder("iran", "1"));
        holder(activity, "0012345679");
        photos(activity);
        click(activity, R.id.tco_second_action_next_btn);
        addresses(activity);
        // Next is pressed with no slot chosen, so step 4 stays put.
        click(activity, R.id.tco_fourth_step_action_next_btn);
        assertTrue(step(activity) instanceof TCOFourthStepFragment);
        // Choosing the 14-to-18 slot is what later makes the sent delivery start end in T14:00:00.
        pick(activity, R.id.tco_fourth_step_recycler, "۱۴ تا ۱۸");
        click(activity, R.id.tco_fourth_step_action_next_btn);
        assertTrue(step(activity) instanceof TCOInvoiceFragment);
        assertTrue(texts(step(activity).getView()).contains("مریم"));

        // The newest order on the server now holds what the app sent when the slot was confirmed.
        JsonObject sent = order(0), holder = sent.getAsJsonObject("policy_holder");
        assertEquals("completed", sent.get("state").getAsString());
        // The wheel values come back zero-padded in year-month-day order, and the phone is stored
        // without its area code.
        assertEquals("1370-06-05", holder.get("birth_date").getAsString());
        assertEquals("0012345679", holder.get("national_id").getAsString());
        assertEquals("34455667", holder.get("phone_num").getAsString());
        // With the prior-policy choice, the holder's address text is a fixed phrase and the source
        // is previous_policy.
        assertEquals("مانند بیمه نامه قبلی", holder.getAsJsonObject("address").get("address").getAsString());
        assertEquals("previous_policy", holder.get("policy_address_source").getAsString());
        assertEquals("karaj", sent.getAsJsonObject("delivery_address").getAsJsonObject("city").get("name").getAsString());
        assertTrue(sent.getAsJsonObject("delivery_time").get("start").getAsString().endsWith("T14:00:00"));
        // The front card photo was sent as an uploaded path, so the upload finished before the
        // order was sent.
        assertTrue(sent.get("car_id_card_front").getAsString().startsWith("media/uploads/"));
    }

    @Test
    public void addressPickersKeepTheirProvinceAndKind() throws Exception {
        TCOActivity activity = openFromCart(startWithOrder("iran", "1"));
        holder(activity, "0012345679");
        photos(activity);
        click(activity, R.id.tco_second_action_next_btn);
        click(activity, R.id.tco_third_step_state_card);
        pick(activity, R.id.tco_third_step_state_recycler, "البرز");
        click(activity, R.id.tco_third_step_city_card);
        pick(activity, R.id.tco_third_step_city_recycler, "کرج");
        type(activity, R.id.tco_third_step_address_edt, "تهران، ونک");
        type(activity, R.id.tco_third_step_phone_code_edt, "34455667");
        // Changing the delivery province after a city was chosen clears that city, so next is
        // refused with the city message.
        click(activity, R.id.tco_third_step_state_card);
        pick(activity, R.id.tco_third_step_state_recycler, "تهران");
        click(activity, R.id.tco_third_step_action_next_btn);
        assertEquals("شهر محل ارسال بیمه‌نامه را انتخاب نمائید.", toast());
        assertTrue(step(activity) instanceof TCOThirdStepFragment);

        // the policy address in another province leaves the delivery city picker on Tehran's cities
        click(activity, R.id.tco_third_step_new_term_address_btn);
        idle(400);
        // The policy-address pickers open the same state and city recyclers as the delivery
        // pickers, so each recycler must remember which address it is filling.
        click(activity, R.id.tco_third_step_term_state_card);
        pick(activity, R.id.tco_third_step_state_recycler, "اصفهان");
        click(activity, R.id.tco_third_step_term_city_card);
        pick(activity, R.id.tco_third_step_city_recycler, "کاشان");
        type(activity, R.id.tco_third_step_term_address_edt, "کاشان، خیابان امیرکبیر");
        // Tehran can be chosen here because the delivery province is still Tehran, despite the
        // policy address's province being chosen meanwhile.
        click(activity, R.id.tco_third_step_city_card);
        pick(activity, R.id.tco_third_step_city_recycler, "تهران");
        click(activity, R.id.tco_third_step_action_next_btn);
        assertTrue(step(activity) instanceof TCOFourthStepFragment);

        // back at step three, the other-address choice and its address stay
        click(activity, R.id.tco_fourth_step_action_back_btn);
        assertTrue(activity.findViewById(R.id.tco_third_step_term_address_edt).isShown());
        click(activity, R.id.tco_third_step_action_next_btn);
        // The first slot is enough here, because this test checks only the addresses that were
        // sent.
        pick(activity, R.id.tco_fourth_step_recycler, "");
        click(activity, R.id.tco_fourth_step_action_next_btn);
        JsonObject holder = order(0).getAsJsonObject("policy_holder");
        // The sent order keeps two cities: the policy address in its own province and the delivery
        // address in Tehran.
        assertEquals("other", holder.get("policy_address_source").getAsString());
        assertEquals("kashan", holder.getAsJsonObject("address").getAsJsonObject("city").get("name").getAsString());
        assertEquals("tehran", order(0).getAsJsonObject("delivery_address").getAsJsonObject("city").get("name").getAsString());
    }

    @Test
    public void provincesFetchedWhenNotPreloaded() throws Exception {
        MainActivity main = startWithOrder("iran", "1");
        // Clearing the preloaded provinces makes TCOActivity fetch them itself.
        MainActivity.mainProvinceList = null;
        row((RecyclerView) main.findViewById(R.id.cart_recycler), 0).performClick();
        settle();
        String url = com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL;
        // Port 1 on the loopback address refuses connections, so requests made while the activity
        // starts fail. The real URL is restored in finally whatever happens.
        com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL = "http://127.0.0.1:1/m-api/v1/";
        TCOActivity activity;
        try {
            activity = startNext(TCOActivity.class);
        } finally {
            com.welnetix.welnetix.Config.ConfigClass.CONNECTION_URL = url;
        }
        holder(activity, "0012345679");
        photos(activity);
        click(activity, R.id.tco_second_action_next_btn);
        // After the first press the latest toast is the connection failure message, and the step
        // stays at two. The second press, with the real URL back, moves on and addresses works
        // normally.
        assertEquals(activity.getString(R.string.network_connection_failed), toast());
        assertTrue(step(activity) instanceof TCOSecondStepFragment);
        click(activity, R.id.tco_second_action_next_btn);
        addresses(activity);
        assertTrue(step(activity) instanceof TCOFourthStepFragment);
    }

    @Test
    public void cameraWaitsForTheStoragePermission() throws Exception {
        TCOActivity activity = openFromCart(startWithOrder("iran", "1"));
        // The second company's order leads to the green-card variant of step 2, so both camera
        // buttons are checked under the same denied permission.
        TCOActivity green = openFromCart(startWithOrder("dana", "3"));
        // an Android 9 phone, where the photo's MediaStore copy needs the storage permission, not granted yet
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int sdk = android.os.Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is restored in finally. Otherwise later tests in the
        // same JVM would run as API 28.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 28);
        try {
            holder(activity, "0012345679");
            holder(green, "0012345679");
            click(activity, R.id.tco_second_step_top_car_id_camera_btn);
            click(green, R.id.tco_second_green_step_green_card_camera_btn);
            for (Activity shown : new Activity[]{activity, green}) {
                // Drains every intent started for a result and requires that none is a capture
                // intent. The camera must not open until the permission is granted.
                for (ShadowActivity.IntentForResult next; (next = shadowOf(shown).getNextStartedActivityForResult()) != null; ) {
                    assertTrue(!MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction()));
                }
            }
            // After granting, the same clicks must now start a capture intent. startedForResult
            // fails if either is missing.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            click(activity, R.id.tco_second_step_top_car_id_camera_btn);
            startedForResult(activity, MediaStore.ACTION_IMAGE_CAPTURE);
            click(green, R.id.tco_second_green_step_green_card_camera_btn);
            startedForResult(green, MediaStore.ACTION_IMAGE_CAPTURE);
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void leavingAStepBeforeItsAnswer() throws Exception {
        TCOActivity activity = openFromCart(startWithOrder("iran", "1"));
        holder(activity, "0012345679");
        click(activity, R.id.tco_second_action_next_btn); // marks the missing picture red for a second
        activity.onBackPressed();
        // The one-second idle waits out the red mark before the step-one checks.
        idle(1000);
        assertTrue(step(activity) instanceof TCOFirstStepFragment);
        // Photos are added only after returning to step 1 and pressing next again, so step 2 is
        // rebuilt before its pictures are set.
        click(activity, R.id.tco_first_step_action_next_btn);
        photos(activity);
        click(activity, R.id.tco_second_action_next_btn);
        addresses(activity);
        pick(activity, R.id.tco_fourth_step_recycler, "");
        click(activity, R.id.tco_fourth_step_action_next_btn);
        click(activity, R.id.tco_invoice_rule_switch);
        click(activity, R.id.tco_invoice_action_btn);
        // The wallet toggle's request and the back press both run while this thread holds the
        // server object's monitor, so the bill is left before its answer is handled.
        synchronized (server) { // back to the invoice before the new prices arrive
            activity.findViewById(R.id.tco_bill_wallet_switcher).performClick();
            activity.onBackPressed();
            idle(0);
        }
        settle();
        // Once the late answer is handled, the invoice must still be showing and the loading view
        // hidden.
        assertTrue(step(activity) instanceof TCOInvoiceFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.tco_loading_view).getVisibility());
    }

    @Test
    public void invoiceNeedsTheTerms() throws Exception {
        TCOActivity activity = toInvoice("iran", "1");
        // Without the terms switch, the invoice refuses with the terms toast and stays in place.
        click(activity, R.id.tco_invoice_action_btn);
        assertEquals("باید شرایط و قوانین تائید شود", toast());
        click(activity, R.id.tco_invoice_rule_btn);
        Intent rules = nextStarted();
        // The rules button opens StaticActivity with the rule slug.
        assertEquals(StaticActivity.staticSlug.rule, rules.getSerializableExtra("staticSlug"));
        click(activity, R.id.tco_invoice_rule_switch);
        // The switch is saved in GeneralDataBase row 1, the first row in this test's fresh
        // database, which startWithOrder saved.
        assertTrue(GeneralDataBase.findById(GeneralDataBase.class, 1).isRuleStatus());
        click(activity, R.id.tco_invoice_action_btn);
        assertTrue(step(activity) instanceof TCOBillFragment);
    }

    @Test
    public void billRecomputesPrices() throws Exception {
        TCOActivity activity = toInvoice("iran", "1");
        click(activity, R.id.tco_invoice_rule_switch);
        click(activity, R.id.tco_invoice_action_btn);
        // Payable is price minus welnetix_discount plus 25000. For a price of 1,000,000 and a
        // discount of 100,000 it is 925,000.
        long payable = order(0).get("price").getAsLong() - order(0).get("welnetix_discount").getAsLong() + 25000;
        assertTrue(finalPrice(activity).contains(price(payable)));

        click(activity, R.id.tco_bill_discount_switcher);
        idle(400);
        type(activity, R.id.tco_bill_discount_edt, "WELCOME");
        click(activity, R.id.tco_bill_discount_btn);
        // WELCOME takes 50000 off. The wallet brings the total to 80000 off (30000 more), and
        // income brings it to 130000 (50000 more).
        assertTrue(finalPrice(activity).contains(price(payable - 50000)));
        click(activity, R.id.tco_bill_wallet_switcher);
        assertTrue(finalPrice(activity).contains(price(payable - 80000)));
        // The income switch is shown here, after the wallet was switched on.
        assertTrue(activity.findViewById(R.id.tco_bill_income_switcher).isShown());
        click(activity, R.id.tco_bill_income_switcher);
        assertTrue(finalPrice(activity).contains(price(payable - 130000)));
        // Turning the wallet off leaves the code and income in place: 50000 + 50000 = 100000 off.
        click(activity, R.id.tco_bill_wallet_switcher);
        assertTrue(!((android.widget.Switch) activity.findViewById(R.id.tco_bill_wallet_switcher)).isChecked());
        assertTrue(finalPrice(activity).contains(price(payable - 100000)));

        click(activity, R.id.tco_bill_pay_card_radio);
        idle(400);
        // A five-digit tracking code is refused, and no payment is recorded on the order.
        type(activity, R.id.tco_bill_pay_transaction_code_edt, "12345");
        click(activity, R.id.tco_bill_action_btn);
        assertEquals("کد پیگیری تراکنش کارت به کارت را به درستی وارد نشده است", toast());
        assertTrue(!order(0).has("payment"));
    }

    @Test
    public void payByCardThenOnline() throws Exception {
        TCOActivity activity = toInvoice("iran", "1");
        click(activity, R.id.tco_invoice_rule_switch);
        click(activity, R.id.tco_invoice_action_btn);
        click(activity, R.id.tco_bill_pay_card_radio);
        idle(400);
        type(activity, R.id.tco_bill_pay_transaction_code_edt, "654321");
        click(activity, R.id.tco_bill_action_btn);
        // The card result is shown in the dialog container, not as a step, so the dialog fragment
        // is read from there.
        Fragment result = activity.getSupportFragmentManager().findFragmentById(R.id.tco_dialog_fragment_layout);
        assertTrue(texts(result.getView()).contains("اطلاعات پرداخت کارت به کارت ثبت شد"));
        // the card payment waits for the bank's confirmation; the order is not paid until then
        String cardUid = order(0).get("uid").getAsString();
        // A card payment first becomes pending_payment. It only becomes payment once the server
        // confirms it by uid.
        assertEquals("654321", order(0).getAsJsonObject("pending_payment").get("tracking_code").getAsString());
        assertTrue(!order(0).has("payment"));
        assertTrue(server.confirmPayment(cardUid));
        assertEquals("654321", order(0).getAsJsonObject("payment").get("tracking_code").getAsString());
        click(activity, R.id.payment_back_fragment_ok_btn);
        // The result's OK button leads back to MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // an order left at the invoice opens from the cart at its invoice, and is paid online
        toInvoice("iran", "1").finish();
        MainActivity main = startApp(true);
        TCOActivity again = openFromCart(main);
        // An order left at the invoice reopens directly at the invoice step.
        assertTrue(step(again) instanceof TCOInvoiceFragment);
        click(again, R.id.tco_invoice_action_btn);
        click(again, R.id.tco_bill_action_btn);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Online payment starts a VIEW intent for the gateway page, then MainActivity. The order
        // gets a pending online payment.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("online", order(0).getAsJsonObject("pending_payment").get("payment_way").getAsString());

        // unconfirmed, the bank page sends the app to its failure path and the order list
        org.robolectric.android.controller.ActivityController<MainActivity> gatewayReturn =
                Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(backLink(browser, "false")))).setup();
        MainActivity returned = gatewayReturn.get();
        // The result fragment may appear only after some async work, so the test waits for it
        // before reading its text.
        waitFor(() -> returned.getSupportFragmentManager().findFragmentById(R.id.main_dialog_fragment_view) instanceof TCOPaymentBackFragment);
        idle(500);
        assertTrue(texts(returned.findViewById(R.id.main_dialog_fragment_view)).contains("پرداخت ناموفق بود"));
        click(returned, R.id.payment_back_fragment_ok_btn);
        // On failure, OK opens the account screen on its MY_ORDER key.
        assertEquals("MY_ORDER", nextStarted().getStringExtra("accountKey"));

        // confirmed, a new visit of the page leads to the success path and the order's detail
        assertTrue(server.confirmPayment(order(0).get("uid").getAsString()));
        // newIntent delivers the true link to the same activity, so the result fragment is updated
        // in place and its text is read from the same container.
        gatewayReturn.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(backLink(browser, "true"))));
        idle(500);
        assertTrue(texts(returned.findViewById(R.id.main_dialog_fragment_view)).contains("پرداخت با موفقیت انجام شد"));
        click(returned, R.id.payment_back_fragment_ok_btn);
        Intent detail = nextStarted();
        // On success, OK opens the order detail for this order's uid.
        assertEquals(StaticActivity.staticSlug.orderDetail, detail.getSerializableExtra("staticSlug"));
        assertEquals(order(0).get("uid").getAsString(), detail.getStringExtra("uId"));
    }

    /** The gateway page's link back to the app, checked to carry the order's paid state. */
    private static String backLink(Intent browser, String status) throws Exception {
        // Fetches the gateway page over the browser intent's URL and reads it whole as UTF-8.
        String page = new String(new java.net.URL(browser.getDataString()).openStream().readAllBytes(), "UTF-8");
        Matcher back = Pattern.compile("href=\"(welnetix://payment[^\"]+)\"").matcher(page);
        // Failing assertions print the page or the link, so the message shows what the gateway
        // returned.
        assertTrue(page, back.find());
        assertTrue(back.group(1), back.group(1).endsWith("status=" + status));
        return back.group(1);
    }

    @Test
    public void carInfoPanelAndBackSteps() throws Exception {
        TCOActivity activity = openFromCart(startWithOrder("iran", "1"));
        // The car info panel uses the dialog container and shows the order's car model and
        // company.
        click(activity, R.id.tco_appbar_car_info_btn);
        View panel = activity.findViewById(R.id.tco_dialog_fragment_layout);
        assertTrue(texts(panel).contains("پژو ۲۰۶"));
        assertTrue(texts(panel).contains("بیمه ایران"));
        // With the panel open, back only closes it, emptying its text, and the step stays at one.
        activity.onBackPressed();
        idle(400);
        assertEquals("", texts(panel));
        assertTrue(step(activity) instanceof TCOFirstStepFragment);

        holder(activity, "0012345679");
        photos(activity);
        click(activity, R.id.tco_second_action_next_btn);
        click(activity, R.id.tco_appbar_car_info_btn);
        // The close button empties the panel the same way, without changing the step.
        click(activity, R.id.tco_car_info_close_btn);
        assertEquals("", texts(panel));
        // The app bar back goes to step 2, where the picture set earlier is still shown.
        click(activity, R.id.tco_appbar_back_btn);
        assertTrue(step(activity) instanceof TCOSecondStepFragment);
        assertTrue(((ImageView) activity.findViewById(R.id.tco_second_top_car_id_img)).getDrawable() != null);
        // Back again returns to step 1 with the national code kept. One more back on the first
        // step finishes the activity.
        activity.onBackPressed();
        idle(400);
        assertEquals("0012345679", ((TextView) activity.findViewById(R.id.tco_first_step_national_code_edt)).getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nationalCodeChecksum() {
        // Read under the weighted mod-11 check (digits 1 to 9 weighted 10 down to 2), the valid
        // codes cover remainders 0, 1 and 2 or more. For 0012345679 the sum is 112, the remainder
        // 2, and the check digit 11 - 2 = 9.
        assertTrue(TCOFirstStepFragment.nationalIdValidation("0012345679"));
        assertTrue(TCOFirstStepFragment.nationalIdValidation("0100000010"));
        assertTrue(TCOFirstStepFragment.nationalIdValidation("0100000101"));
        assertTrue(TCOFirstStepFragment.nationalIdValidation("0000000019"));
        // The same sum as 0100000010 (11, remainder 0) requires check digit 0, so ending in 1 is
        // refused. 0012345670 has remainder 2 and needs 9.
        assertTrue(!TCOFirstStepFragment.nationalIdValidation("0100000011"));
        assertTrue(!TCOFirstStepFragment.nationalIdValidation("0012345670"));
        // All zeros gives a zero sum and check digit 0, yet must be refused.
        assertTrue(!TCOFirstStepFragment.nationalIdValidation("0000000000"));
    }

    @Test
    public void discountCodesAndCreditsRecompute() throws Exception {
        TCOActivity activity = toInvoice("iran", "1");
        click(activity, R.id.tco_invoice_rule_switch);
        click(activity, R.id.tco_invoice_action_btn);
        long price = order(0).get("price").getAsLong(), payable = price - order(0).get("welnetix_discount").getAsLong() + 25000;
        click(activity, R.id.tco_bill_discount_switcher);
        idle(400);
        type(activity, R.id.tco_bill_discount_edt, "NOPE");
        click(activity, R.id.tco_bill_discount_btn);
        // A code the server rejects shows the message and leaves the payable unchanged.
        assertEquals("کد تخفیف معتبر نیست.", ((TextView) activity.findViewById(R.id.tco_bill_message_txt)).getText().toString());
        assertTrue(finalPrice(activity).contains(price(payable)));
        type(activity, R.id.tco_bill_discount_edt, "nowruz10");
        click(activity, R.id.tco_bill_discount_btn);
        // The code takes 10% of the price, not of the payable, rounded. For a price of 1,234,567
        // that is Math.round(123456.7) = 123457.
        assertTrue(finalPrice(activity).contains(price(payable - Math.round(price * 0.1))));
        click(activity, R.id.tco_bill_credit_discount_switcher);
        idle(400);
        click(activity, R.id.tco_bill_credit_discount_action_view);
        idle(400);
        // The first credit row takes 20000 more off and shows its title on the bill.
        row((RecyclerView) activity.findViewById(R.id.tco_bill_discount_credit_recycler), 0).performClick();
        settle();
        assertTrue(finalPrice(activity).contains(price(payable - Math.round(price * 0.1) - 20000)));
        assertTrue(texts(activity.findViewById(R.id.tco_bill_discount_credit_txt)).contains("اعتبار خوش‌آمد"));
    }

    @Test
    public void greenCardBranchNeedsItsFourthPicture() throws Exception {
        TCOActivity activity = openFromCart(startWithOrder("dana", "3"));
        holder(activity, "0012345679");
        // This company's order goes to the green-card variant of step 2, with its own button ids
        // and a fourth picture.
        assertTrue(step(activity) instanceof TCOSecondStepGreenCardFragment);
        int[] galleryButtons = {R.id.tco_second_green_step_top_car_id_gallery_btn, R.id.tco_second_green_step_back_car_id_gallery_btn,
                R.id.tco_second_green_step_term_car_id_gallery_btn};
        for (int button : galleryButtons) {
            click(activity, button);
            pickFromGallery(activity);
            settle();
        }
        click(activity, R.id.tco_second_green_action_next_btn);
        // Three pictures are not enough: the green-card label turns red and the step stays.
        assertEquals(activity.getColor(R.color.colorRed), ((TextView) activity.findViewById(R.id.tco_second_green_green_card_label_txt)).getCurrentTextColor());
        click(activity, R.id.tco_second_green_step_green_card_camera_btn);
        Intent capture = startedForResult(activity, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera answer here carries a bitmap in the data extra instead of writing to
        // EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        settle();
        click(activity, R.id.tco_second_green_action_next_btn);
        assertTrue(step(activity) instanceof TCOThirdStepFragment);
        addresses(activity);
        pick(activity, R.id.tco_fourth_step_recycler, "");
        click(activity, R.id.tco_fourth_step_action_next_btn);
        assertTrue(step(activity) instanceof TCOInvoiceFragment);
        // The green-card bitmap is uploaded too, and the sent order holds its uploaded path.
        assertTrue(order(0).get("car_id_green_card").getAsString().startsWith("media/uploads/"));
    }
}

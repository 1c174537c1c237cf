/*
 * Starts the app: it opens the local store with Sugar ORM, loads or creates settings row 1, copies
 * its token to CustomHeaderAdder and requests the initial data. The callback fills the static
 * lists and then builds the four-tab pager. It then adds overlays to the dialog container in
 * order: the update prompt, the intro if it has not been seen, and a payment result. The back key
 * and onNewIntent work on those same overlays. Static helpers give other screens Persian digits,
 * expand and collapse animations and keyboard hiding.
 */
package com.welnetix.welnetix.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.orm.SugarContext;
import com.welnetix.welnetix.Adapter.MainAdapter.MainBottomTabAdapter;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.Connection.SingletonRequest;
import com.welnetix.welnetix.CustomView.CustomViewPager;
import com.welnetix.welnetix.Fragment.MainFragment.CartFragment;
import com.welnetix.welnetix.Fragment.MainFragment.HomeFragment;
import com.welnetix.welnetix.Fragment.MainFragment.IntroFragment;
import com.welnetix.welnetix.Fragment.MainFragment.ProfileFragment;
import com.welnetix.welnetix.Fragment.MainFragment.UpdateFragment;
import com.welnetix.welnetix.Fragment.MainFragment.WelneTixFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOPaymentBackFragment;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StringAndStatusClickListener;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarMainRes;
import com.welnetix.welnetix.Model.InitialModel.InitialBannerModel;
import com.welnetix.welnetix.Model.InitialModel.InitialMainRes;
import com.welnetix.welnetix.Model.InitialModel.InitialProvinceModel;
import com.welnetix.welnetix.Model.InitialModel.UpdateModel;
import com.welnetix.welnetix.Model.OtherModel.ContactUsModel;
import com.welnetix.welnetix.Model.PaymentModel.TCOPayReq;
import com.welnetix.welnetix.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's start: loads the initial data from config/dynamic_config/, then hosts the four main
 * tabs, the intro and update overlays and the online-payment result.
 */
public class MainActivity extends AppCompatActivity {

    // filled from the initial data before HomeFragment is built
    public static List<InitialBannerModel> bannerModels;
    /**
     * These fields are static so fragments and other screens can read them without a reference to
     * this activity; all stay null until an initial-data response succeeds.
     */
    public static ContactUsModel contactUsModel;
    public static List<InitialProvinceModel> mainProvinceList;
    public static List<CarMainRes> carMainResList;

    /**
     * Row 1 of the local settings table, loaded or created in onCreate; the intro listener changes
     * and saves this same instance.
     */
    private GeneralDataBase generalDataBase;
    private TabLayout tabLayout;
    private View loadingView;

    public enum fieldName {
        CAR_BRAND, CAR_MODEL, PRODUCTION_YEAR, USAGE, EXPIRATION, DISCOUNT, PERSON_COUPON, PROPERTY_COUPON, PRIOR_DISCOUNT
    }

    public enum carType {
        car
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = (TabLayout) findViewById(R.id.main_tab_layout);
        loadingView = findViewById(R.id.main_loading_view);

        // Sugar must be initialised before the findById and save calls below, which go through it.
        SugarContext.init(this);
        // every screen reads and writes row 1, so it is created on the first start
        generalDataBase = GeneralDataBase.findById(GeneralDataBase.class, 1);
        if (generalDataBase == null) {
            generalDataBase = new GeneralDataBase(false, false, null);
            // The new row is saved at once so later lookups of id 1 find it.
            generalDataBase.save();
        }
        // Copied before the first request is sent; a null token makes CustomHeaderAdder send
        // requests without the Authorization header.
        CustomHeaderAdder.TOKEN = generalDataBase.getToken();
        getInitialData();
    }

    private void getInitialData() {
        // Asynchronous; Retrofit on Android delivers the callback on the main thread, so it may
        // touch views and fragments directly.
        SingletonRequest.getInstance().apiService().getInitialData().enqueue(new Callback<InitialMainRes>() {
            @Override
            public void onResponse(Call<InitialMainRes> call, Response<InitialMainRes> response) {
                if (response.isSuccessful()) {
                    InitialMainRes initialMainRes = response.body();
                    bannerModels = initialMainRes.getInitialBannerModels();
                    contactUsModel = initialMainRes.getContactUsModel();
                    carMainResList = initialMainRes.getCarMainList();
                    mainProvinceList = initialMainRes.getProvinces();
                    // The order matters: tabs are built only after the static lists are filled,
                    // and overlays are added afterwards, each on top of the one before.
                    setTabs();
                    showUpdate(initialMainRes);
                    if (!generalDataBase.isIntroStatus()) {
                        showIntro();
                    }
                    // Handles a payment link that launched the activity cold; an earlier call
                    // would have returned because carMainResList was still null.
                    showPaymentBack(getIntent());
                } else {
                    // On a failed or unsuccessful response no tabs or overlays are built.
                    Toast.makeText(MainActivity.this, getString(R.string.un_success_connection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InitialMainRes> call, Throwable t) {
                Toast.makeText(MainActivity.this, getString(R.string.network_connection_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setTabs() {
        HomeFragment homeFragment = new HomeFragment();
        // a list dialog of the third-party form hides the tab bar while it is open
        homeFragment.setHomeStatusListener(new StatusClickListener() {
            @Override
            public void statusClickListener(boolean status) {
                tabLayout.setVisibility(status ? View.GONE : View.VISIBLE);
            }
        });
        CartFragment cartFragment = new CartFragment();
        cartFragment.setStatusClickListener(new StatusClickListener() {
            @Override
            public void statusClickListener(boolean status) {
                // The cart's true status shows the full-screen loading view and false hides it.
                loadingView.setVisibility(status ? View.VISIBLE : View.GONE);
            }
        });
        MainBottomTabAdapter mainBottomTabAdapter = new MainBottomTabAdapter(getSupportFragmentManager());
        mainBottomTabAdapter.addFragment(homeFragment, getString(R.string.home));
        mainBottomTabAdapter.addFragment(cartFragment, getString(R.string.orders));
        mainBottomTabAdapter.addFragment(new ProfileFragment(), getString(R.string.profile));
        mainBottomTabAdapter.addFragment(new WelneTixFragment(), getString(R.string.welnetix));
        CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.main_view_pager);
        // A limit of 4 keeps every other page alive around the current one, so none of the four
        // tab fragments is destroyed while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(mainBottomTabAdapter);
        // The tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void showIntro() {
        IntroFragment introFragment = new IntroFragment();
        introFragment.setStatusClickListener(new StatusClickListener() {
            @Override
            public void statusClickListener(boolean status) {
                // Either status marks the intro as seen and saves it, so it does not open on later
                // starts.
                generalDataBase.setIntroStatus(true);
                generalDataBase.save();
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.main_dialog_fragment_view, introFragment).commit();
    }

    // shows the prompt when the server's last version is newer than this app's
    private void showUpdate(final InitialMainRes initialMainRes) {
        if (!isNewer(initialMainRes.getLastVersion(), appVersion())) {
            return;
        }
        final boolean forceUpdate = initialMainRes.isForceUpdate();
        // A forced update uses the forced text with an exit button; otherwise it uses the normal
        // text with a later button.
        UpdateModel updateModel = new UpdateModel(forceUpdate ? initialMainRes.getForceUpdateText() : initialMainRes.getUpdateText(),
                getString(R.string.update), getString(forceUpdate ? R.string.exit : R.string.later), forceUpdate);
        final UpdateFragment updateFragment = new UpdateFragment();
        Bundle bundle = new Bundle();
        // The model travels as an argument so onBackPressed can read the force flag back from the
        // fragment.
        bundle.putSerializable("updateModel", updateModel);
        updateFragment.setArguments(bundle);
        updateFragment.setStatusListener(new StatusClickListener() {
            @Override
            public void statusClickListener(boolean status) {
                // true opens the URL from the response; false closes the app on a forced update
                // and otherwise only removes the overlay.
                if (status) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(initialMainRes.getBaseWelnetixUrl())));
                } else if (forceUpdate) {
                    finish();
                } else {
                    getSupportFragmentManager().beginTransaction().remove(updateFragment).commit();
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.main_dialog_fragment_view, updateFragment).commit();
    }

    private String appVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info the app counts as version 0, so any server version above 0
            // shows the prompt.
            return "0";
        }
    }

    // compares dotted version numbers part by part
    static boolean isNewer(String lastVersion, String appVersion) {
        if (lastVersion == null) {
            return false;
        }
        String[] last = lastVersion.split("\\."), app = appVersion.split("\\.");
        // Missing parts count as 0 and the first differing part decides, e.g. 1.10.0 against 1.9
        // gives 10 > 9, so true; 1.2 against 1.2.0 gives false. Each part must be a plain integer;
        // surrounding spaces are trimmed.
        for (int i = 0; i < Math.max(last.length, app.length); i++) {
            int l = i < last.length ? Integer.parseInt(last[i].trim()) : 0;
            int a = i < app.length ? Integer.parseInt(app[i].trim()) : 0;
            if (l != a) {
                return l > a;
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent runs on the existing instance, so setIntent keeps getIntent pointing at the
        // newest intent.
        setIntent(intent);
        showPaymentBack(intent);
    }

    // the bank gateway returns to welnetix://payment?uid=..&status=..
    private void showPaymentBack(Intent intent) {
        Uri data = intent.getData();
        // While carMainResList is null the initial data has not loaded yet, so the intent is left
        // as it is for the success callback to handle.
        if (data == null || carMainResList == null) {
            return;
        }
        // Clearing the data shows the result only once, so a later call with the same intent
        // returns early.
        intent.setData(null);
        TCOPaymentBackFragment paymentBackFragment = new TCOPaymentBackFragment();
        Bundle bundle = new Bundle();
        // Only "true", in any letter case, counts as paid; a missing or other status is a failed
        // payment.
        bundle.putBoolean("payStatus", Boolean.parseBoolean(data.getQueryParameter("status")));
        bundle.putString("uId", data.getQueryParameter("uid"));
        bundle.putSerializable("payWay", TCOPayReq.payEnum.online);
        paymentBackFragment.setArguments(bundle);
        paymentBackFragment.setPayClickListener(new StringAndStatusClickListener() {
            @Override
            public void stringAndStatusClickListener(String uId, boolean status) {
                Intent intent;
                // A paid order opens its detail page, and a failed one opens the orders list on
                // the account screen.
                if (status) {
                    intent = new Intent(MainActivity.this, StaticActivity.class);
                    intent.putExtra("uId", uId);
                    intent.putExtra("payStatus", true);
                    intent.putExtra("staticSlug", StaticActivity.staticSlug.orderDetail);
                } else {
                    intent = new Intent(MainActivity.this, AccountActivity.class);
                    intent.putExtra("accountKey", "MY_ORDER");
                }
                startActivity(intent);
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.main_dialog_fragment_view, paymentBackFragment).commit();
    }

    // back closes an open overlay (list dialog, car picker, intro, update, payment result) first
    @Override
    public void onBackPressed() {
        // findFragmentById returns the most recently added fragment in the container, so the
        // newest overlay closes first.
        Fragment overlay = getSupportFragmentManager().findFragmentById(R.id.main_dialog_fragment_view);
        if (overlay == null) {
            super.onBackPressed();
        } else if (overlay instanceof UpdateFragment && ((UpdateModel) overlay.getArguments().getSerializable("updateModel")).isForceUpdate()) {
            finish();
        } else {
            getSupportFragmentManager().beginTransaction().remove(overlay).commit();
            // The tab bar is shown again in case the closed overlay had hidden it.
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves each ASCII digit to the matching Persian digit, e.g. "12" becomes "۱۲"; other
     * characters stay as they are and null returns null.
     */
    public static String changeEnglishNumToPer(Context context, String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                chars[i] = (char) ('۰' + chars[i] - '0');
            }
        }
        return new String(chars);
    }

    // grows the view from 0 to its wrap_content height, also from GONE and before layout
    public static void expand(final View v) {
        View parent = (View) v.getParent();
        // Measured at the parent's width, or at the screen width when there is no parent or it is
        // not laid out yet, with unlimited height, so getMeasuredHeight is the full content
        // height.
        int width = parent != null && parent.getWidth() > 0 ? parent.getWidth() : v.getResources().getDisplayMetrics().widthPixels;
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Starting at 0 keeps the view from flashing at full height when it becomes visible.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        animateHeight(v, v.getMeasuredHeight(), View.VISIBLE);
    }

    // shrinks the view to 0, then hides it
    public static void collapse(final View v) {
        animateHeight(v, 0, View.GONE);
    }

    private static void animateHeight(final View v, int to, final int endVisibility) {
        // A wrap_content view has no numeric height in its params, so the animation starts from
        // its laid-out height; otherwise it starts from the set height, such as 0 after expand.
        ValueAnimator animator = ValueAnimator.ofInt(v.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT ? v.getHeight() : v.getLayoutParams().height, to);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the height into the params and requests layout.
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // content can arrive later, so an open view keeps wrap_content
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.setVisibility(endVisibility);
                v.requestLayout();
            }
        });
        animator.start();
    }

    public static void hideKeyboard(Activity activity) {
        // The root content view is used only to get the window token for the input method manager.
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

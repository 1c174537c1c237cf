/*
 * Shows insurance offers for a car request passed in through the starting Intent, and lets the
 * user change coverage, filter, apply a discount code, sort, and order one offer. onCreate reads
 * the request and getCompareData fetches offers, which setDataToAdapter shows. A new liability,
 * policy term or filter edits the shared compareModel and fetches again. A discount or a sort only
 * rewrites compareThirdResponseModelList in place. The feature, filter, sort, offer-detail and
 * login screens are fragments placed in layout containers, and selectedState records which is open
 * so onBackPressed can close it. Choosing an offer needs a stored token, then posts an order and
 * opens TCOActivity.
 */
package com.welnetix.welnetix.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.welnetix.welnetix.Adapter.CompareAdapter.CompareThirdPartyAdapter.ThirdCompareAdapter;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.Connection.SingletonRequest;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianEditText;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Fragment.CompareFragment.CompareThirdPartyFragmentPackage.CompareFeatureFragment;
import com.welnetix.welnetix.Fragment.CompareFragment.CompareThirdPartyFragmentPackage.CompareOfferDetailFragment;
import com.welnetix.welnetix.Fragment.CompareFragment.CompareThirdPartyFragmentPackage.CompareSortFragment;
import com.welnetix.welnetix.Fragment.CompareFragment.CompareThirdPartyFragmentPackage.CompareThirdFilterFragment;
import com.welnetix.welnetix.Fragment.ProfileFragment.LogInDialogFragment;
import com.welnetix.welnetix.Interface.ClickListenerInterface.CompareFeatureListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.FilterClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StringClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.ThirdCompareListener;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdDiscountResponseModel;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdFeatureListModel;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdRequestModel;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdResponseModel;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarMainRes;
import com.welnetix.welnetix.Model.ThirdCreateOrderModels.ThirdCreateOrderMainRes;
import com.welnetix.welnetix.Model.ThirdCreateOrderModels.ThirdCreateOrderReq;
import com.welnetix.welnetix.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every Retrofit callback here runs on the Android main thread. That is what lets them change
 * views and share fields such as compareModel, compareThirdResponseModelList and selectedState
 * with the click handlers without locking.
 */
public class ThirdCompareActivity extends AppCompatActivity {

    /**
     * Numeric codes for request fields. LIABILITY and POLICY_TERM reuse the values 1 and 2 as a
     * separate set, read only by the switch statements in openFeatureFragment and its listener.
     */
    public static final int CAR_BRAND = 1;
    public static final int CAR_MODEL = 2;
    public static final int CREATION_YEAR = 3;
    public static final int EXP_DATE = 4;
    public static final int YEAR_WITHOUT = 5;
    public static final int USAGE = 6;
    public static final int PERSON_COUPON = 7;
    public static final int FINANCIAL_COUPON = 8;
    public static final int PRIOR_DISCOUNT = 9;
    public static final int LIABILITY = 1;
    public static final int POLICY_TERM = 2;

    /**
     * Which overlay is open. onBackPressed reads it to pick the fragment to remove and the state
     * to return to.
     */
    private enum backState {
        sort, filter, feature, logIn, offerDetail, normal
    }

    /**
     * Set true when the server accepts a discount code and false on an HTTP error. It is kept
     * alongside the switch, which shows the same value.
     */
    private boolean discountStatus;
    private boolean featureViewStatus;

    private FirebaseAnalytics firebaseAnalytics;
    private CompareFeatureFragment compareFeatureFragment;
    private FragmentTransaction featureFT;
    /**
     * The current search request. Feature choices and the filter change it, getCompareData sends
     * it, and postCreateOrder copies its fields into the order.
     */
    private CompareThirdRequestModel compareModel;
    private CarMainRes carMainRes;
    private ThirdCreateOrderMainRes thirdCreateOrderMainRes;
    private PersianTextView liabilityTxt, policyTermTxt;
    private RecyclerView thirdList;
    /**
     * Choice lists for the two feature screens. Each entry's featureStatus marks the selected
     * option, and the same list object is handed to CompareFeatureFragment.
     */
    List<CompareThirdFeatureListModel> policyTermModelList = new ArrayList<>();
    List<CompareThirdFeatureListModel> liabilityModelList = new ArrayList<>();

    private CompareThirdFilterFragment compareThirdFilterFragment;
    private CompareSortFragment compareSortFragment;
    private CompareOfferDetailFragment offerDetailFragment;
    private FragmentTransaction compareOfferDetailTransAction;
    private RelativeLayout loadingLayout;
    private AVLoadingIndicatorView loadingIndicatorView;
    /**
     * The offers currently shown. Each successful fetch replaces it with the response body, a
     * discount changes tariffs inside it, and sorting swaps in a reordered list of the same offer
     * objects.
     */
    private List<CompareThirdResponseModel> compareThirdResponseModelList = new ArrayList<>();
    /**
     * The last chosen sort criterion. It is null until the first sort and is passed to each new
     * sort fragment so it can show the current choice.
     */
    private String sortSlug;
    /**
     * Sort keys rebuilt from scratch on every sort. setDataToCompareList reads this field
     * directly.
     */
    List<ToSort> sortList = new ArrayList<>();

    /**
     * Declared as Enum but only ever given backState values, so equals() against backState
     * constants is enough.
     */
    private Enum selectedState;
    private LogInDialogFragment logInDialogFragment;
    private PersianButton completeDetailBtn;
    private PersianEditText discountEdt;
    private RelativeLayout discountLayout;
    /**
     * Whether the discount panel is expanded. It decides whether a tap on the header collapses or
     * expands the panel.
     */
    private boolean discountViewStatus = false;
    private ImageButton discountCloseBtn;
    private Switch discountSwitcher;

    /**
     * Pairs an offer's cid with one numeric key, so Collections.sort can order offers by that key
     * and the ids can then be mapped back to offers.
     */
    public class ToSort implements Comparable<ToSort> {
        private double val;

        public ToSort(double val, String id) {
            this.val = val;
            this.id = id;
        }

        private String id;

        @Override
        public int compareTo(@NonNull ToSort o) {
            // Orders ascending by val. For example, keys 5.0 and 2.0 give 1, so 2.0 sorts first.
            // Equal keys give 0, and the stable Collections.sort then keeps them in their original
            // offer order.
            return val > o.val ? 1 : val < o.val ? -1 : 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare);

        RelativeLayout appbarSortBtnLayout = (RelativeLayout) findViewById(R.id.compare_appbar_sort_btn);
        RelativeLayout liabilityDamageLayout = (RelativeLayout) findViewById(R.id.compare_third_liability_damage_layout);
        RelativeLayout policyTermBtnLayout = (RelativeLayout) findViewById(R.id.compare_third_policy_term_btn);
        liabilityTxt = (PersianTextView) findViewById(R.id.compare_third_liability_damage_value_txt);
        policyTermTxt = (PersianTextView) findViewById(R.id.compare_third_policy_term_value_txt);
        thirdList = (RecyclerView) findViewById(R.id.compare_third_recycler_view);
        loadingLayout = (RelativeLayout) findViewById(R.id.compare_third_loading_view);
        loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.compare_third_loading_progress);
        PersianButton discountBtn = (PersianButton) findViewById(R.id.compare_third_header_discount_btn);
        discountEdt = (PersianEditText) findViewById(R.id.compare_third_header_discount_edt);
        discountLayout = (RelativeLayout) findViewById(R.id.compare_third_header_discount_layout);
        discountSwitcher = (Switch) findViewById(R.id.compare_third_discount_switcher);
        RelativeLayout discountMainView = (RelativeLayout) findViewById(R.id.compare_third_discount_main_view);
        discountCloseBtn = (ImageButton) findViewById(R.id.compare_third_header_discount_close_btn);


        // The overlay stays up until setDataToAdapter hides it after the first fetch, or until a
        // failed fetch closes the activity.
        loadingIndicatorView.show();
        Bundle bundle = getIntent().getExtras();
        // Without extras, or without a request model, no fetch starts. The list stays empty and
        // later request-based actions have no compareModel.
        if (bundle != null) {
            compareModel = (CompareThirdRequestModel) bundle.getSerializable("compareModelRequest");
            carMainRes = (CarMainRes) bundle.getSerializable("carMainRes");
            if (compareModel != null) {
                getCompareData(compareModel);
            }
        }
        // Both lists are filled once here, with the first option of each marked selected. The
        // feature listener clears and refills them when a choice changes.
        setDataToLiabilityList();
        setDataToPolicyTermList();

        discountMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the discount panel. The flag is flipped after the animation call, so it
                // always states what was just done.
                if (discountViewStatus) {
                    MainActivity.collapse(discountLayout);
                } else {
                    MainActivity.expand(discountLayout);
                }
                discountViewStatus = !discountViewStatus;
            }
        });

        discountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(ThirdCompareActivity.this);
                loadingIndicatorView.smoothToShow();
                loadingLayout.setVisibility(View.VISIBLE);
                // The code is sent together with the product slug. The overlay shown here is
                // hidden by either callback of getDiscountData.
                getDiscountData(discountEdt.getText().toString(), getString(R.string.third_party_slug));
            }
        });

        discountEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus shows the close button. Losing focus leaves it as it is, and
                // only the close button's own handler hides it again.
                if (hasFocus) {
                    discountCloseBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        discountCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the panel fully: it clears the code, hides the button and the layout, and
                // drops the keyboard. An already applied discount is not undone here.
                discountViewStatus = false;
                discountEdt.setText("");
                discountCloseBtn.setVisibility(View.GONE);
                discountLayout.setVisibility(View.GONE);
                hideKeyboard(ThirdCompareActivity.this);
            }
        });

        // The screen starts with no overlay, so the first back press uses the default behaviour.
        selectedState = backState.normal;

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Checks a discount code for the given insurance type. On success it reprices the current list
     * locally, without a new server query. An HTTP error only turns the switch off. A code the
     * server rejects shows a toast and leaves discountStatus unchanged. A network failure shows a
     * toast and closes the loading overlay.
     */
    private void getDiscountData(String discountCode, String insuranceType) {
        ApiService apiService = SingletonRequest.getInstance().apiService();
        Call<CompareThirdDiscountResponseModel> compareDiscountModelCall = apiService.getDiscountCodeStatus(discountCode, insuranceType);
        compareDiscountModelCall.enqueue(new Callback<CompareThirdDiscountResponseModel>() {
            @Override
            public void onResponse(Call<CompareThirdDiscountResponseModel> call, Response<CompareThirdDiscountResponseModel> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP response still carries its own error field. Only a null
                    // error means the code was accepted, and only then are prices changed.
                    if (response.body().getError() == null) {
                        discountDataOperator(response.body().getType(), response.body().getDiscount());
                        discountStatus = true;
                        discountSwitcher.setChecked(true);
                    } else {
                        Toast.makeText(ThirdCompareActivity.this, "کد تخفیف نا معتبر است. ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    discountStatus = false;
                    discountSwitcher.setChecked(false);
                }
                // Runs on every HTTP response, accepted or not, so the overlay and panel always
                // close.
                loadingIndicatorView.smoothToHide();
                loadingLayout.setVisibility(View.GONE);
                discountViewStatus = false;
                MainActivity.collapse(discountLayout);
            }

            @Override
            public void onFailure(Call<CompareThirdDiscountResponseModel> call, Throwable t) {
                Toast.makeText(ThirdCompareActivity.this, getString(R.string.network_connection_failed), Toast.LENGTH_LONG).show();
                loadingIndicatorView.smoothToHide();
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Recomputes each offer's tariff from its getIndicator value, not from its current tariff, so
     * applying a second code replaces the first rather than stacking on it. A type matching
     * neither resource string leaves every tariff unchanged. The adapter is rebuilt afterwards,
     * and that rebuild also hides the loading overlay.
     */
    private void discountDataOperator(String discountType, int discountValue) {
        List<CompareThirdResponseModel> afterDiscountCompareModelList = new ArrayList<>();
        // Used only for percent codes. For example, 15 gives 1 - 0.15 = 0.85.
        float percentageDiscount = 1 - ((float) discountValue / 100);
        for (int i = 0; i < compareThirdResponseModelList.size(); i++) {
            int offerPrice = compareThirdResponseModelList.get(i).getIndicator();
            if (discountType.equals(getString(R.string.discount_type_int))) {
                // Flat amount, floored at zero. Indicator 300 with code 50 gives tariff 250.
                // Indicator 40 with code 50 gives 0, and so does exactly 50.
                if (compareThirdResponseModelList.get(i).getIndicator() > discountValue) {
                    compareThirdResponseModelList.get(i).setTariff(offerPrice - discountValue);
                } else {
                    compareThirdResponseModelList.get(i).setTariff(0);
                }
            } else if (discountType.equals(getString(R.string.discount_type_percent))) {
                // The cast drops the fraction. Indicator 200 at 15 percent gives 200 * 0.85 = 170.
                offerPrice = (int) (compareThirdResponseModelList.get(i).getIndicator() * percentageDiscount);
                compareThirdResponseModelList.get(i).setTariff(offerPrice);
            }
        }
        setDataToAdapter(compareThirdResponseModelList);
    }

    /**
     * Opens the coverage-amount or policy-term chooser in its own container. When an option is
     * picked, the request is updated, the matching label is set, and offers are fetched again. Any
     * code other than LIABILITY or POLICY_TERM gives the fragment no list, and the listener then
     * does nothing but reset the view flags.
     */
    private void openFeatureFragment(final int featureInt) {
        compareFeatureFragment = new CompareFeatureFragment();
        compareFeatureFragment.setCompareInt(featureInt);
        switch (featureInt) {
            case LIABILITY:
                compareFeatureFragment.setCompareThirdFeatureListModelList(liabilityModelList);
                break;
            case POLICY_TERM:
                compareFeatureFragment.setCompareThirdFeatureListModelList(policyTermModelList);
                break;
        }
        compareFeatureFragment.setCompareFeatureListener(new CompareFeatureListener() {
            @Override
            public void compareFeatureListener(String slugString, String title, int newPosition) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingIndicatorView.smoothToShow();
                switch (featureInt) {
                    case LIABILITY:
                        compareModel.setLiability(slugString);
                        // Clearing before refilling is required: setDataToLiabilityList only
                        // appends, so without it each choice would add five more entries. The
                        // refill again marks index 0, then newPosition is marked.
                        liabilityModelList.clear();
                        setDataToLiabilityList();
                        liabilityModelList.set(newPosition, new CompareThirdFeatureListModel(liabilityModelList.get(newPosition).getTitleString(), liabilityModelList.get(newPosition).getValueString(), true));
                        liabilityTxt.setText(title);
                        // The fetch runs asynchronously, so the loop below finishes before any
                        // response arrives.
                        getCompareData(compareModel);
                        // Final pass: only entries whose slug equals the chosen slug stay
                        // selected. This overrides the index-based marks made just above.
                        for (int i = 0; i < liabilityModelList.size(); i++) {
                            liabilityModelList.get(i).setFeatureStatus(false);
                            if (liabilityModelList.get(i).getValueString().equals(slugString)) {
                                liabilityModelList.get(i).setFeatureStatus(true);
                            }
                        }
                        break;
                    case POLICY_TERM:
                        compareModel.setPolicyTerm(slugString);
                        // Same clear-and-refill as the liability branch, since
                        // setDataToPolicyTermList also only appends four entries.
                        policyTermModelList.clear();
                        setDataToPolicyTermList();
                        policyTermModelList.set(newPosition, new CompareThirdFeatureListModel(policyTermModelList.get(newPosition).getTitleString(), policyTermModelList.get(newPosition).getValueString(), true));
                        policyTermTxt.setText(title);
                        getCompareData(compareModel);
                        for (int i = 0; i < policyTermModelList.size(); i++) {
                            policyTermModelList.get(i).setFeatureStatus(false);
                            if (policyTermModelList.get(i).getValueString().equals(slugString)) {
                                policyTermModelList.get(i).setFeatureStatus(true);
                            }
                        }
                        break;
                }
                // The chooser fragment is not removed here. Only the state is reset, so a later
                // back press falls through to the default behaviour.
                featureViewStatus = false;
                selectedState = backState.normal;
            }
        });
        // Kept in a field because compareCompleteDetail and compareSortDetail test it to learn
        // whether a feature fragment was ever opened.
        featureFT = getSupportFragmentManager().beginTransaction();
        featureFT.replace(R.id.compare_third_feature_fragment_layout, compareFeatureFragment).commit();
        featureViewStatus = true;
        selectedState = backState.feature;
    }

    /**
     * Public with a View parameter, the form Android uses for onClick handlers named in a layout.
     * It removes any feature chooser before opening the filter, so the two never overlap.
     */
    public void compareCompleteDetail(View view) {
        if (featureFT != null) {
            getSupportFragmentManager().beginTransaction().remove(compareFeatureFragment).commit();
        }
        openFilterFragment();

        Bundle params = new Bundle();
        params.putString("compare-complete-feature", "compare-complete-feature");
        firebaseAnalytics.logEvent("compare-complete-feature", params);
    }

    /**
     * Opens the full filter only when the car catalogue has brands. It passes both the catalogue
     * and the current request to the fragment. Applying the filter replaces compareModel entirely
     * and fetches again. An empty brand list only shows a retry toast, and the state is not
     * changed.
     */
    private void openFilterFragment() {
        compareThirdFilterFragment = new CompareThirdFilterFragment();
        // Assumes carMainRes was supplied in the Intent extras. It is read here without a null
        // check.
        if (carMainRes.getBrands().size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("carMainRes", carMainRes);
            bundle.putSerializable("orderSelectedModel", compareModel);
            compareThirdFilterFragment.setArguments(bundle);
            compareThirdFilterFragment.setFilterClickListener(new FilterClickListener() {
                @Override
                public void filterClickListener(CompareThirdRequestModel compareThirdRequestModel) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingIndicatorView.smoothToShow();
                    compareModel = compareThirdRequestModel;
                    getCompareData(compareModel);
                    selectedState = backState.normal;
                }
            });
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.compare_third_filter_fragment_view, compareThirdFilterFragment).commit();
            selectedState = backState.filter;
        } else {
            Toast.makeText(ThirdCompareActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
        }

    }

    public void comparePolicyTermBtn(View view) {
        openFeatureFragment(POLICY_TERM);
        Bundle params = new Bundle();
        params.putString("compare-policy-term", "compare-policy-term");
        firebaseAnalytics.logEvent("compare-policy-term", params);
    }

    /**
     * Pairs title i with slug i from two string arrays, which must hold at least four entries and
     * stay in the same order. It appends to the list and marks the first entry as the default
     * choice.
     */
    private void setDataToPolicyTermList() {
        String[] policyTermValueList = getResources().getStringArray(R.array.policy_slug_list);
        String[] policyTermList = getResources().getStringArray(R.array.policy_list);
        policyTermModelList.add(new CompareThirdFeatureListModel(policyTermList[0], policyTermValueList[0], false));
        policyTermModelList.add(new CompareThirdFeatureListModel(policyTermList[1], policyTermValueList[1], false));
        policyTermModelList.add(new CompareThirdFeatureListModel(policyTermList[2], policyTermValueList[2], false));
        policyTermModelList.add(new CompareThirdFeatureListModel(policyTermList[3], policyTermValueList[3], false));
        policyTermModelList.set(0, new CompareThirdFeatureListModel(policyTermModelList.get(0).getTitleString(), policyTermModelList.get(0).getValueString(), true));
    }

    public void compareLiabilityDamageBtn(View view) {
        openFeatureFragment(LIABILITY);
        Bundle params = new Bundle();
        params.putString("compare-liability", "compare-liability");
        firebaseAnalytics.logEvent("compare-liability", params);
    }

    /**
     * Same pairing as the policy-term list but with five coverage entries, so both coverage arrays
     * need at least five items in matching order.
     */
    private void setDataToLiabilityList() {
        String[] liabilityValueList = getResources().getStringArray(R.array.coverage_slug_list);
        String[] liabilityList = getResources().getStringArray(R.array.coverage_list);

        liabilityModelList.add(new CompareThirdFeatureListModel(liabilityList[0], liabilityValueList[0], false));
        liabilityModelList.add(new CompareThirdFeatureListModel(liabilityList[1], liabilityValueList[1], false));
        liabilityModelList.add(new CompareThirdFeatureListModel(liabilityList[2], liabilityValueList[2], false));
        liabilityModelList.add(new CompareThirdFeatureListModel(liabilityList[3], liabilityValueList[3], false));
        liabilityModelList.add(new CompareThirdFeatureListModel(liabilityList[4], liabilityValueList[4], false));
        liabilityModelList.set(0, new CompareThirdFeatureListModel(liabilityModelList.get(0).getTitleString(), liabilityModelList.get(0).getValueString(), true));
    }

    /**
     * Sends the request's twelve fields as separate arguments. On success it replaces the shown
     * list with the body, so tariffs are the server's again and any earlier discount or sort order
     * is lost. An HTTP error or a network failure shows a toast and then finishes the activity, so
     * a failed refetch closes the whole screen.
     */
    private void getCompareData(CompareThirdRequestModel compareThirdRequestModel) {
        ApiService apiService = SingletonRequest.getInstance().apiService();
        Call<List<CompareThirdResponseModel>> compareThirdModelCall = apiService.getThirdCompareData(compareThirdRequestModel.getCarTotalModel().getCarType(),
                compareThirdRequestModel.getCarTotalModel().getBrandEn(), compareThirdRequestModel.getCarTotalModel().getCarModelRes().getNameEn(), compareThirdRequestModel.getCarProduction(),
                compareThirdRequestModel.getCarUsage(), compareThirdRequestModel.getYearWhitOutIncident(), compareThirdRequestModel.getLiability(), compareThirdRequestModel.getPolicyTerm(),
                compareThirdRequestModel.getExpDate(), compareThirdRequestModel.getPersonCouponUsed(), compareThirdRequestModel.getPropertyCouponUsed(), compareThirdRequestModel.getLastPolicyDiscountYear());
        compareThirdModelCall.enqueue(new Callback<List<CompareThirdResponseModel>>() {
            @Override
            public void onResponse(Call<List<CompareThirdResponseModel>> call, Response<List<CompareThirdResponseModel>> response) {
                if (response.isSuccessful()) {
                    compareThirdResponseModelList = response.body();
                    setDataToAdapter(response.body());
                } else {
                    Toast.makeText(ThirdCompareActivity.this, getString(R.string.error_happened), Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<List<CompareThirdResponseModel>> call, Throwable t) {
                Toast.makeText(ThirdCompareActivity.this, getString(R.string.network_connection_failed), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Rebuilds the layout manager and a new adapter on every call, instead of updating the
     * existing adapter. This is also the single place where a successful fetch, discount or sort
     * hides the loading overlay. Each offer click opens a detail fragment, whose confirm callback
     * either asks for login or posts the order.
     */
    private void setDataToAdapter(List<CompareThirdResponseModel> compareThirdResponseModelList) {
        thirdList.setHasFixedSize(true);
        thirdList.setLayoutManager(new GridLayoutManager(this, 1));
        ThirdCompareAdapter thirdCompareAdapter = new ThirdCompareAdapter(compareThirdResponseModelList, this, new ThirdCompareListener() {
            @Override
            public void thirdCompareListener(String companySlug, String companyName, String companyLogoUrl, String companyId, boolean instalmentStatus) {
                offerDetailFragment = new CompareOfferDetailFragment();
                offerDetailFragment.setStatusClickListener(new StatusClickListener() {
                    @Override
                    public void statusClickListener(boolean instalmentStatus) {
                        List<GeneralDataBase> generalDataBaseList = GeneralDataBase.listAll(GeneralDataBase.class);
                        // Login is decided by the token of the first stored GeneralDataBase row,
                        // which assumes at least one row exists. A null token opens the login
                        // fragment instead of ordering.
                        if (generalDataBaseList.get(0).getToken() == null) {
                            logInDialogFragment = new LogInDialogFragment();
                            logInDialogFragment.setStatusClickListener(new StatusClickListener() {
                                @Override
                                public void statusClickListener(boolean status) {
                                    if (!status) {
                                        Toast.makeText(ThirdCompareActivity.this, "شما با موفقیت وارد نشدید. ", Toast.LENGTH_SHORT).show();
                                    }
                                    // After login, success or failure, back navigation returns to
                                    // the offer detail, which is still the fragment beneath it.
                                    selectedState = backState.offerDetail;
                                }
                            });
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.compare_third_log_in_fragment_view, logInDialogFragment).commit();
                            selectedState = backState.logIn;
                            Bundle params = new Bundle();
                            params.putString("compare-log-in_status", "compare-log-in_false");
                            firebaseAnalytics.logEvent("compare-log-in", params);
                        } else {
                            loadingIndicatorView.smoothToShow();
                            loadingLayout.setVisibility(View.VISIBLE);
                            postCreateOrder(companySlug, companyId, instalmentStatus);
                            Bundle params = new Bundle();
                            params.putString("compare-create_order", "compare-create_order");
                            firebaseAnalytics.logEvent("compare-create_order", params);
                        }
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putSerializable("offerDetail", compareModel);
                bundle.putBoolean("installmentStatus", instalmentStatus);
                bundle.putString("companyLogoUrl", companyLogoUrl);
                bundle.putString("companyName", companyName);
                offerDetailFragment.setArguments(bundle);
                compareOfferDetailTransAction = getSupportFragmentManager().beginTransaction();
                // Shares one container with the filter and sort fragments, so opening the detail
                // replaces whichever of those was showing.
                compareOfferDetailTransAction.replace(R.id.compare_third_filter_fragment_view, offerDetailFragment).commit();
                selectedState = backState.offerDetail;
                Bundle params = new Bundle();
                params.putString("compare-offer-chosen", companyName);
                firebaseAnalytics.logEvent("compare-offer-chosen", params);
            }
        });
        thirdList.setAdapter(thirdCompareAdapter);
        thirdCompareAdapter.setItems(compareThirdResponseModelList);
        thirdCompareAdapter.notifyDataSetChanged();
        loadingIndicatorView.smoothToHide();
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the order from the current request model, the chosen company and the instalment
     * choice made in the offer detail. The expiry date's slashes become dashes, for example
     * 1400/05/12 becomes 1400-05-12. On success the next screen opens. Any other outcome only
     * hides the loading view, with no message.
     */
    private void postCreateOrder(String companySlug, String companyId, boolean installmentStatus) {
        String newDateString = compareModel.getExpDate().replaceAll("/", "-");
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        ThirdCreateOrderReq createOrderReq = new ThirdCreateOrderReq(companySlug, companyId, newDateString,
                compareModel.getCarTotalModel().getCarModelRes().getNameEn(), compareModel.getCarTotalModel().getBrandEn(), compareModel.getYearWhitOutIncident(), compareModel.getCarProduction(),
                installmentStatus, compareModel.getCarUsage(), compareModel.getPolicyTerm(), compareModel.getLiability(), compareModel.getLastPolicyDiscountYear(),
                compareModel.getPersonCouponUsed(), compareModel.getPropertyCouponUsed(), compareModel.getCarTotalModel().getCarType());
        Call<ThirdCreateOrderMainRes> createOrderMainResCall = apiService.postCreateOrder(createOrderReq);
        createOrderMainResCall.enqueue(new Callback<ThirdCreateOrderMainRes>() {
            @Override
            public void onResponse(Call<ThirdCreateOrderMainRes> call, Response<ThirdCreateOrderMainRes> response) {
                if (response.isSuccessful()) {
                    // Navigation starts before the response is stored in the field.
                    // openCreateFragment receives the body directly, so the order of these two
                    // lines does not affect what is passed.
                    openCreateFragment(response.body());
                    thirdCreateOrderMainRes = response.body();
                }
                loadingIndicatorView.hide();
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ThirdCreateOrderMainRes> call, Throwable t) {
                loadingIndicatorView.hide();
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts TCOActivity rather than adding a fragment. It passes the created order and marks the
     * launch as normal. This activity stays on the back stack.
     */
    private void openCreateFragment(ThirdCreateOrderMainRes thirdCreateOrderMainRes) {
        Intent intent = new Intent(ThirdCompareActivity.this, TCOActivity.class);
        intent.putExtra("createdOrderModel", thirdCreateOrderMainRes);
        intent.putExtra("openFrom", TCOActivity.openFrom.normal);
        startActivity(intent);
    }

    /**
     * Like compareCompleteDetail, removes any feature chooser first, then opens the sort screen
     * and logs the event.
     */
    public void compareSortDetail(View view) {
        if (featureFT != null) {
            getSupportFragmentManager().beginTransaction().remove(compareFeatureFragment).commit();
        }
        openSortFragment();
        Bundle params = new Bundle();
        params.putString("compare-sort", "compare-sort");
        firebaseAnalytics.logEvent("compare-sort", params);
    }

    /**
     * Each opening makes a new sort fragment, seeded with the last criterion when there is one.
     * Picking a criterion stores it and sorts the current list locally without a server call. The
     * fragment itself is not removed here.
     */
    private void openSortFragment() {
        compareSortFragment = new CompareSortFragment();
        if (sortSlug != null) {
            compareSortFragment.setSortSlug(sortSlug);
        }
        compareSortFragment.setStringClickListener(new StringClickListener() {
            @Override
            public void stringClickListener(String string) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingIndicatorView.smoothToShow();
                sortSlug = string;
                setDataToSortList();
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.compare_third_filter_fragment_view, compareSortFragment).commit();
        selectedState = backState.sort;
    }

    /**
     * Builds one key per offer for the chosen criterion. Fractional rates keep their fraction, so
     * 4.7 sorts after 4.2. An unknown slug produces an empty list, and the offers then
     * disappear after remapping. The sort is ascending; only the branch count is later reversed so
     * that the largest comes first.
     */
    private void setDataToSortList() {
        sortList.clear();
        for (int i = 0; i < compareThirdResponseModelList.size(); i++) {
            // Each comparison reloads a string resource. The chain runs once per offer, so the
            // chosen criterion must match one of these five resource strings exactly.
            if (sortSlug.equals(getString(R.string.price_slug))) {
                sortList.add(new ToSort(compareThirdResponseModelList.get(i).getTariff(), compareThirdResponseModelList.get(i).getCid()));
            } else if (sortSlug.equals(getString(R.string.prosperity_slug))) {
                sortList.add(new ToSort(compareThirdResponseModelList.get(i).getSolvencyLevel(), compareThirdResponseModelList.get(i).getCid()));
            } else if (sortSlug.equals(getString(R.string.satisfaction_rate_slug))) {
                sortList.add(new ToSort(compareThirdResponseModelList.get(i).getSatisfactionRate(), compareThirdResponseModelList.get(i).getCid()));
            } else if (sortSlug.equals(getString(R.string.customer_complaint_slug))) {
                sortList.add(new ToSort(compareThirdResponseModelList.get(i).getComplaintOverShareRatio(), compareThirdResponseModelList.get(i).getCid()));
            } else if (sortSlug.equals(getString(R.string.pay_center_damages_slug))) {
                // Branch count is the only key that is flipped later. For example, counts 3, 9, 5
                // sort to 3, 5, 9 and are shown as 9, 5, 3.
                sortList.add(new ToSort(compareThirdResponseModelList.get(i).getBranchesNum(), compareThirdResponseModelList.get(i).getCid()));
            }
        }
        Collections.sort(sortList);
        setDataToCompareList(sortList);
    }

    /**
     * Maps sorted keys back to offers by cid. Offer k in the new list is the offer whose cid
     * matches key k, for example keys [b, a] give [offer b, offer a]. It iterates the sortList
     * field rather than the parameter, but both are the same list when called from
     * setDataToSortList.
     */
    private void setDataToCompareList(List<ToSort> toSortList) {
        List<CompareThirdResponseModel> compareThirdSortedList = new ArrayList<>();
        for (int k = 0; k < sortList.size(); k++) {
            for (int j = 0; j < compareThirdResponseModelList.size(); j++) {
                CompareThirdResponseModel compareThirdResponseModel = compareThirdResponseModelList.get(j);
                if (sortList.get(k).id.equals(compareThirdResponseModel.getCid())) {
                    // Inserting at index k relies on exactly one offer matching each key. Each
                    // earlier key then has already filled positions 0 to k-1.
                    compareThirdSortedList.add(k, compareThirdResponseModelList.get(j));
                }
            }
        }
        // Clearing the old list is harmless for the result, because the new list holds the offer
        // objects themselves, not the old list.
        compareThirdResponseModelList.clear();
        if (sortSlug.equals(getString(R.string.pay_center_damages_slug))) {
            Collections.reverse(compareThirdSortedList);
        }
        compareThirdResponseModelList = compareThirdSortedList;
        setDataToAdapter(compareThirdResponseModelList);
    }

    /**
     * Uses the window token of the root content view, so the keyboard is hidden whatever view
     * holds focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Closes the top overlay named by selectedState and updates the state. Login steps back to the
     * offer detail, and every other overlay returns to normal. Only in the normal state does the
     * default behaviour run and leave the activity.
     */
    @Override
    public void onBackPressed() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (selectedState.equals(backState.normal)) {
            super.onBackPressed();
        } else if (selectedState.equals(backState.feature)) {
            fragmentTransaction.remove(compareFeatureFragment).commit();
            selectedState = backState.normal;
        } else if (selectedState.equals(backState.filter)) {
            selectedState = backState.normal;
            fragmentTransaction.remove(compareThirdFilterFragment).commit();
        } else if (selectedState.equals(backState.logIn)) {
            fragmentTransaction.remove(logInDialogFragment).commit();
            selectedState = backState.offerDetail;
        } else if (selectedState.equals(backState.offerDetail)) {
            fragmentTransaction.remove(offerDetailFragment).commit();
            selectedState = backState.normal;
        } else if (selectedState.equals(backState.sort)) {
            fragmentTransaction.remove(compareSortFragment).commit();
            selectedState = backState.normal;
        }
    }
}

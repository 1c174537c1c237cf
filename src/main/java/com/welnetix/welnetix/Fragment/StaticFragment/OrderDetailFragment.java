/*
 * Shows one order's full details, fetched by the uId in the fragment arguments through a service
 * built with CustomHeaderAdder. A loading overlay with a spinning wheel covers the screen until a
 * successful reply arrives; then setDataToView fills the detail text views and the company logo,
 * and the overlay is hidden. On a not-found status or a network failure the overlay stays, its
 * text changes to an error message and a reload button appears. Tapping that button restores the
 * spinner and repeats the same request with the stored uId.
 */
package com.welnetix.welnetix.Fragment.StaticFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Model.TCOModel.TCORes.TCOMainRes;
import com.welnetix.welnetix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.DecimalFormat;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailFragment extends Fragment {

    private PersianTextView trackCodeTxt,
            pureInsurancePriceTxt,
            taxTxt,
            pureSumTxt,
            welneTixTxt,
            payWayTxt,
            payStatusTxt,
            orderStatusTxt,
            deliveryPriceTxt,
            finalPriceTxt,
            carUsageTxt,
            carTxt,
            discountYearTxt,
            policyTermTxt,
            companyTxt,
            expDateTxt,
            liabilityTxt,
            nationalCodeTxt,
            nameTxt,
            mobileTxt,
            birthDateTxt,
            phoneTxt,
            addressTxt,
            sendAddressTxt,
            loadingTxt;
    private ImageView companyImg,
            carImg;
    /**
     * Order id read from the arguments under the key "uId"; it is kept so the reload button can
     * repeat the same request.
     */
    private String uId;
    private ProgressWheel loadingWheel;
    private ImageButton reloadBtn;
    private RelativeLayout loadingView;
    /**
     * Maps the car usage values sent by the API to the Persian labels shown on screen; it is
     * filled in onCreateView.
     */
    private HashMap<String , String> usageMap = new HashMap<>();

    public OrderDetailFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
        trackCodeTxt = (PersianTextView) view.findViewById(R.id.order_detail_track_code_txt);
        pureInsurancePriceTxt = (PersianTextView) view.findViewById(R.id.order_detail_pure_insurance_price_txt);
        taxTxt = (PersianTextView) view.findViewById(R.id.order_detail_tax_and_complication_txt);
        pureSumTxt = (PersianTextView) view.findViewById(R.id.order_detail_pure_insurance_sum_txt);
        welneTixTxt = (PersianTextView) view.findViewById(R.id.order_detail_bime_bazar_discount_txt);
        payWayTxt = (PersianTextView) view.findViewById(R.id.order_detail_pay_way_txt);
        payStatusTxt = (PersianTextView) view.findViewById(R.id.order_detail_pay_status_txt);
        orderStatusTxt = (PersianTextView) view.findViewById(R.id.order_detail_order_status_txt);
        deliveryPriceTxt = (PersianTextView) view.findViewById(R.id.order_detail_delivery_price_txt);
        finalPriceTxt = (PersianTextView) view.findViewById(R.id.order_detail_final_price_txt);
        carUsageTxt = (PersianTextView) view.findViewById(R.id.order_detail_car_usage_txt);
        carTxt = (PersianTextView) view.findViewById(R.id.order_detail_car_txt);
        discountYearTxt = (PersianTextView) view.findViewById(R.id.order_detail_discount_txt);
        policyTermTxt = (PersianTextView) view.findViewById(R.id.order_detail_policy_term_txt);
        companyTxt = (PersianTextView) view.findViewById(R.id.order_detail_company_txt);
        expDateTxt = (PersianTextView) view.findViewById(R.id.order_detail_exp_date_txt);
        liabilityTxt = (PersianTextView) view.findViewById(R.id.order_detail_selected_liability_txt);
        nationalCodeTxt = (PersianTextView) view.findViewById(R.id.order_detail_national_code_txt);
        nameTxt = (PersianTextView) view.findViewById(R.id.order_detail_name_txt);
        mobileTxt = (PersianTextView) view.findViewById(R.id.order_detail_mobile_txt);
        phoneTxt = (PersianTextView) view.findViewById(R.id.order_detail_phone_txt);
        addressTxt = (PersianTextView) view.findViewById(R.id.order_detail_user_address_txt);
        birthDateTxt = (PersianTextView) view.findViewById(R.id.order_detail_birth_date_txt);
        sendAddressTxt = (PersianTextView) view.findViewById(R.id.order_detail_user_send_address_txt);
        companyImg = (ImageView) view.findViewById(R.id.order_detail_company_img);
        loadingWheel = (ProgressWheel) view.findViewById(R.id.order_detail_loading_wheel);
        loadingView = (RelativeLayout) view.findViewById(R.id.order_detail_loading_view);
        loadingTxt = (PersianTextView) view.findViewById(R.id.order_detail_loading_txt);
        reloadBtn = (ImageButton) view.findViewById(R.id.order_detail_reload_btn);

        // Only these two usage keys are known; any other value makes usageMap.get return null, and
        // TextView shows null as empty text.
        usageMap.put("passenger" , "سواری");
        usageMap.put("taxi" , "تاکسی");

        Bundle bundle = getArguments();
        // With no arguments, no request is sent and the overlay stays as the layout defines it.
        if (bundle != null){
            uId = bundle.getString("uId");
            getOrderDetail(uId);
        }

        // After a failed load the overlay is still visible, because only the success path hides
        // it. The click therefore only has to swap the button back for the spinning wheel and
        // reset the text before asking again.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadBtn.setVisibility(View.GONE);
                loadingWheel.setVisibility(View.VISIBLE);
                loadingTxt.setText(getString(R.string.getting_data));
                loadingWheel.spin();
                getOrderDetail(uId);
            }
        });

        return view;
    }

    /**
     * Each call creates a new Retrofit service and an asynchronous call for the given id. Success
     * fills the views and removes the overlay, while any non-2xx status is treated as the order
     * not being found.
     */
    private void getOrderDetail(String uId) {
        ApiService getOrderService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<TCOMainRes> orderDetailCall = getOrderService.getOrderDetail(uId);
        orderDetailCall.enqueue(new Callback<TCOMainRes>() {
            @Override
            public void onResponse(Call<TCOMainRes> call, Response<TCOMainRes> response) {
                // The user may have left the screen before the reply; then there is nothing to show
                // it on.
                if (!isAdded())
                    return;
                if (response.isSuccessful()){
                    setDataToView(response.body());
                    hideLoadingView();
                } else {
                    // Leaves the overlay up but stops the wheel and shows the reload button;
                    // tapping the button reverses these same steps.
                    loadingTxt.setText(getString(R.string.not_found_order));
                    reloadBtn.setVisibility(View.VISIBLE);
                    loadingWheel.stopSpinning();
                    loadingWheel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TCOMainRes> call, Throwable t) {
                if (!isAdded())
                    return;
                // Same recovery path as the error status, differing only in the message.
                loadingTxt.setText(getString(R.string.network_connection_failed));
                reloadBtn.setVisibility(View.VISIBLE);
                loadingWheel.stopSpinning();
                loadingWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies the reply into the views, building each amount as a formatted number followed by the
     * currency label. It expects every nested object it reads from the reply to be present.
     */
    private void setDataToView(TCOMainRes body) {
        // Groups digits in threes using the default locale's separator, so 1250000 becomes
        // "1,250,000". The result then goes through MainActivity.changeEnglishNumToPer before the
        // currency label is appended.
        DecimalFormat formatter = new DecimalFormat("#,###,###,###");
        trackCodeTxt.setText(getString(R.string.track_code) + " " + MainActivity.changeEnglishNumToPer(getContext() , body.getTrackingCode()));
        pureInsurancePriceTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , formatter.format(body.getPaymentInfo().getPreTaxPrice())) + " " + getString(R.string.toman));
        taxTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , formatter.format(body.getBill().getTaxCost())) + " " + getString(R.string.toman));
        // The pre-tax price and the tax are added as int values from the payment info; for
        // example, 1000000 + 90000 gives 1090000, which is shown as "1,090,000".
        int pureSumInt = body.getPaymentInfo().getPreTaxPrice() + body.getPaymentInfo().getTaxCost();
        pureSumTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , formatter.format(pureSumInt)) + " " + getString(R.string.toman));
        welneTixTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , formatter.format(body.getBill().getAgencyWelnetixDiscount())) + " " + getString(R.string.toman));
        // The paid flag picks between two fixed string resources rather than showing text from the
        // server.
        if (body.getPaymentInfo().isPaid()) {
            payStatusTxt.setText(getString(R.string.paid));
        } else {
            payStatusTxt.setText(getString(R.string.un_paid));
        }
        payWayTxt.setText(body.getPaymentInfo().getPaymentWay());
        orderStatusTxt.setText(body.getState().getNameFa());
        deliveryPriceTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , formatter.format(body.getPaymentInfo().getDeliveryCost())) + " " + getString(R.string.toman));
        finalPriceTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , formatter.format(body.getPaymentInfo().getPayableAmount())) + " " + getString(R.string.toman));
        carUsageTxt.setText(usageMap.get(body.getInvoice().getCarUsage()));
        // Brand name and model name are joined with a space, as the holder's first and last names
        // are further down.
        carTxt.setText(body.getInvoice().getCarModel().getCarBrandName() + " " + body.getInvoice().getCarModel().getName());
        // Policy term is a plain number with no grouping, followed by the month label; for
        // example, 12 is shown as "12" plus that label.
        policyTermTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , String.valueOf(body.getInvoice().getPolicyTerm())) + " " + getString(R.string.month));
        companyTxt.setText(body.getInvoice().getCompany().getName());
        // Each dash in the Jalali date string is replaced with a slash before digit conversion,
        // and the birth date below gets the same treatment.
        expDateTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , body.getInvoice().getLastPolicyExpDate().getJalali().replace("-" , "/")));
        liabilityTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , formatter.format(body.getInvoice().getLiabilityPropertyDamage())) + " " + getString(R.string.toman));
        // Numeric ids and phone numbers go through String.valueOf, so they are printed without
        // grouping separators.
        nationalCodeTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , String.valueOf(body.getPolicyHolder().getNationalId())));
        nameTxt.setText(body.getPolicyHolder().getFirstName() + " " + body.getPolicyHolder().getLastName());
        mobileTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , String.valueOf(body.getPolicyHolder().getCellNum())));
        birthDateTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , String.valueOf(body.getPolicyHolder().getBirthDate()).replace("-" , "/")));
        sendAddressTxt.setText(body.getDeliveryAddress().getAddress());
        phoneTxt.setText(MainActivity.changeEnglishNumToPer(getContext() , String.valueOf(body.getPolicyHolder().getPhoneNum())));
        addressTxt.setText(body.getPolicyHolder().getAddress().getAddress());
        // Loads the company logo URL asynchronously with a cross-fade. Both listener methods
        // return false, which lets Glide go on with its normal handling of setting the image or
        // the error on companyImg.
        Glide.with(getContext()).load(body.getInvoice().getCompany().getLogo()).crossFade().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(companyImg);
        
    }

    /**
     * Stops the wheel and removes the whole overlay; it is called only after a successful reply.
     */
    private void hideLoadingView() {
        loadingWheel.stopSpinning();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Reverses hideLoadingView by spinning the wheel and showing the overlay again.
     */
    private void showLoadingView() {
        loadingWheel.spin();
        loadingView.setVisibility(View.VISIBLE);
    }
}

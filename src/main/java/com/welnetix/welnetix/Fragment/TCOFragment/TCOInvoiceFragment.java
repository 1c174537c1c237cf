/*
 * Shows the checkout invoice: a read-only summary of the policy holder, vehicle, company and
 * coverage taken from the "tcoInvoiceModel" argument, plus a terms switch that must be on to
 * continue. onCreateView binds the views, fills them through setDataFromModel, then restores the
 * switch from the stored record with id 1. setRuleViewChange recolours the terms block and writes
 * each switch state back to that same record, so the choice is kept after leaving this screen. The
 * next button calls the host's EmptyClickListener and logs an analytics event only when a listener
 * is set and the switch is on; otherwise it shows a toast. The terms button opens StaticActivity
 * with the rule slug.
 */
package com.welnetix.welnetix.Fragment.TCOFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Activity.StaticActivity;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.EmptyClickListener;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;
import com.welnetix.welnetix.Model.TCOModel.TCORes.TCOMainRes;
import com.welnetix.welnetix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;

public class TCOInvoiceFragment extends Fragment {
    /**
     * Row holding the claim-free year count; setDataFromModel hides it when that count is 0.
     */
    private RelativeLayout yearWhitOutDiscountView;
    private RelativeLayout ruleBorderView;
    private RelativeLayout ruleBackgroundView;
    /**
     * Host callback for moving past the invoice, set through setClickListener and called only when
     * the terms switch is on.
     */
    private EmptyClickListener clickListener;
    private SwitchCompat ruleSwitcher;
    private PersianButton ruleBtn;
    private PersianTextView nameTxt, nationalCodeTxt, mobileTxt, phoneTxt, birthTxt, addressTxt, sendAddressTxt, carTxt, usageTxt, policyTermTxt, discountTxt, priorDiscountYearTxt, expDateTxt, companyTxt, liabilityTxt, trackCodeTxt;
    private ImageView companyImg;
    private EmptyClickListener ruleClickListener;
    private FirebaseAnalytics firebaseAnalytics;


    /**
     * The order of steps matters here: every view is looked up before setDataFromModel and
     * setRuleViewChange write to them, and firebaseAnalytics is created before any click can log.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tco_invoice, container, false);

        yearWhitOutDiscountView = (RelativeLayout) view.findViewById(R.id.tco_invoice_car_third_layout);
        nameTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_name_txt);
        nationalCodeTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_national_code_txt);
        mobileTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_mobile_txt);
        phoneTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_phone_txt);
        birthTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_birth_date_txt);
        addressTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_user_address_txt);
        sendAddressTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_user_send_address_txt);
        carTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_car_txt);
        usageTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_car_usage_txt);
        policyTermTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_policy_term_txt);
        discountTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_discount_txt);
        priorDiscountYearTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_prior_discount_year_txt);
        expDateTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_exp_date_txt);
        companyTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_company_txt);
        liabilityTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_selected_liability_txt);
        trackCodeTxt = (PersianTextView) view.findViewById(R.id.tco_invoice_track_code_txt);
        companyImg = (ImageView) view.findViewById(R.id.tco_invoice_company_img);
        ImageView carImg = (ImageView) view.findViewById(R.id.tco_invoice_car_img);
        ImageButton editBtn = (ImageButton) view.findViewById(R.id.tco_invoice_user_edit_btn);
        ruleBtn = (PersianButton) view.findViewById(R.id.tco_invoice_rule_btn);
        PersianButton nextStepBtn = (PersianButton) view.findViewById(R.id.tco_invoice_action_btn);
        ruleSwitcher = (SwitchCompat) view.findViewById(R.id.tco_invoice_rule_switch);
        ruleBackgroundView = (RelativeLayout) view.findViewById(R.id.tco_invoice_rule_background_view);
        ruleBorderView = (RelativeLayout) view.findViewById(R.id.tco_invoice_rule_border_view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // setDataFromModel reads nested objects from this model, so the argument must carry
            // the holder with its address, the invoice with its car model, company and expiry
            // date, the bill and the delivery address.
            TCOMainRes invoiceModel = (TCOMainRes) bundle.getSerializable("tcoInvoiceModel");
            setDataFromModel(invoiceModel);
        }

        // Record 1 holds the stored terms flag. The colours and the checked state are applied
        // before the change listener is attached, so restoring the state does not trigger a second
        // save through the listener.
        GeneralDataBase generalDataBase = GeneralDataBase.findById(GeneralDataBase.class, 1);
        setRuleViewChange(generalDataBase.isRuleStatus());
        ruleSwitcher.setChecked(generalDataBase.isRuleStatus());
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        ruleSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setRuleViewChange(isChecked);
            }
        });
        ruleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRuleFragment();
            }
        });
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        nextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions are tested together, so a missing listener also falls through to
                // the toast even when the switch is on.
                if (clickListener != null && ruleSwitcher.isChecked()) {
                    clickListener.emptyClickListener();
                    Bundle params = new Bundle();
                    params.putString("complete-order-invoice", "complete-order-invoice");
                    firebaseAnalytics.logEvent("complete-order-invoice", params);
                } else {
                    Toast.makeText(getContext(), "باید شرایط و قوانین تائید شود", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * When on, the text is green, the background tinted green and the border green; when off, the
     * text is gray, the background white and the border gray. Every call, including the restoring
     * call from onCreateView, reloads record 1 and saves the new state to it.
     */
    private void setRuleViewChange(boolean switchStatus) {
        if (switchStatus) {
            ruleBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
            ruleBackgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGreenBackground));
            ruleBorderView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
        } else {
            ruleBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
            ruleBackgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            ruleBorderView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGray));
        }
        GeneralDataBase generalDataBase = GeneralDataBase.findById(GeneralDataBase.class, 1);
        generalDataBase.setRuleStatus(switchStatus);
        generalDataBase.save();
    }

    /**
     * Opens the terms page in StaticActivity by passing the rule slug under the "staticSlug"
     * extra.
     */
    private void openRuleFragment() {
        Intent intent = new Intent(getContext(), StaticActivity.class);
        intent.putExtra("staticSlug", StaticActivity.staticSlug.rule);
        startActivity(intent);
    }

    /**
     * Fills every text view from the invoice model and converts numeric text with
     * changeEnglishNumToPer before display. The national id, mobile and phone fall back to the
     * dash string when null.
     */
    private void setDataFromModel(TCOMainRes invoiceModel) {
        nameTxt.setText(invoiceModel.getPolicyHolder().getFirstName() + " " + invoiceModel.getPolicyHolder().getLastName());
        if (invoiceModel.getPolicyHolder().getNationalId() != null) {
            nationalCodeTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), invoiceModel.getPolicyHolder().getNationalId()));
        } else {
            nationalCodeTxt.setText(getString(R.string.dash));
        }
        if (invoiceModel.getPolicyHolder().getCellNum() != null) {
            mobileTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), invoiceModel.getPolicyHolder().getCellNum()));
        } else {
            mobileTxt.setText(getString(R.string.dash));
        }
        if (invoiceModel.getPolicyHolder().getPhoneNum() != null) {
            phoneTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), invoiceModel.getPolicyHolder().getPhoneNum()));
        } else {
            phoneTxt.setText(getString(R.string.dash));
        }
        if (invoiceModel.getPolicyHolder().getBirthDate() != null) {
            // Dates arrive with "-" separators and are shown with "/" instead. A null birth date
            // leaves the view untouched rather than showing a dash.
            String birthDate = invoiceModel.getPolicyHolder().getBirthDate().replace("-", "/");
            // The converted text is checked for null and then converted again for display; a null
            // result shows the dash string.
            if (MainActivity.changeEnglishNumToPer(getContext(), birthDate) != null) {
                birthTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), birthDate));
            } else {
                birthTxt.setText(getString(R.string.dash));
            }
        }
        addressTxt.setText(invoiceModel.getPolicyHolder().getAddress().getAddress());
        sendAddressTxt.setText(invoiceModel.getDeliveryAddress().getAddress());
        carTxt.setText(invoiceModel.getInvoice().getCarModel().getCarBrandName() + " " + invoiceModel.getInvoice().getCarModel().getName());
        String[] carUsageSlug = getActivity().getResources().getStringArray(R.array.usage_list_slug);
        String[] carUsage = getActivity().getResources().getStringArray(R.array.usage_list);
        // A linear scan maps the usage slug to the label at the same index in the parallel array,
        // so both arrays need the same order and length. A slug that matches nothing leaves the
        // view unchanged.
        for (int i = 0; i < carUsageSlug.length; i++) {
            if (invoiceModel.getInvoice().getCarUsage().equals(carUsageSlug[i])) {
                usageTxt.setText(carUsage[i]);
            }
        }
        // The policy term number is shown followed by the month string.
        policyTermTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(invoiceModel.getInvoice().getPolicyTerm())) + " " + getString(R.string.month));
        discountTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(invoiceModel.getBill().getAgencyWelnetixDiscount())) + " " + getString(R.string.toman));
        if (invoiceModel.getInvoice().getLastPolicyYearWithoutIncident() != 0) {
            // The leading space separates the count from the label text before it in the layout.
            priorDiscountYearTxt.setText(" " + MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(invoiceModel.getInvoice().getLastPolicyYearWithoutIncident())) + " " + getString(R.string.year));
        } else {
            // A count of 0 hides the whole row instead of showing zero years.
            yearWhitOutDiscountView.setVisibility(View.GONE);
        }
        // Only the Jalali form of the expiry date is used; when it is null, the view keeps its
        // layout text.
        if (invoiceModel.getInvoice().getLastPolicyExpDate().getJalali() != null) {
            String expDate = invoiceModel.getInvoice().getLastPolicyExpDate().getJalali().replace("-", "/");
            expDateTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), expDate));
        }
        companyTxt.setText(invoiceModel.getInvoice().getCompany().getName());
        // Groups digits in threes using the default locale's separator, so 15000000 becomes
        // 15,000,000 before digit conversion and the toman suffix.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        liabilityTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(formatter.format(invoiceModel.getInvoice().getLiabilityPropertyDamage()))) + " " + getString(R.string.toman));
        // The tracking code is shown after the track_code label, with its digits converted.
        trackCodeTxt.setText(getString(R.string.track_code) + " " + MainActivity.changeEnglishNumToPer(getContext(), invoiceModel.getTrackingCode()));
        // Loads the company logo into companyImg with fitCenter scaling and a cross-fade. Both
        // listener methods return false, which leaves Glide's default success and error handling
        // in place.
        Glide.with(getContext()).load(invoiceModel.getInvoice().getCompany().getLogo()).fitCenter().crossFade().listener(new RequestListener<String, GlideDrawable>() {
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

    public EmptyClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Must be set for the next button to proceed; without it, every tap shows the toast, even when
     * the terms switch is on.
     */
    public void setClickListener(EmptyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public EmptyClickListener getRuleClickListener() {
        return ruleClickListener;
    }

    public void setRuleClickListener(EmptyClickListener ruleClickListener) {
        this.ruleClickListener = ruleClickListener;
    }
}

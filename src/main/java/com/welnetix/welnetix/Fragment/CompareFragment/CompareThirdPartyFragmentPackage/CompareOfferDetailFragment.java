/*
 * Fills a detail screen for one offer from the fragment's arguments: a serialized
 * CompareThirdRequestModel under "offerDetail", the company name and logo path as strings, and the
 * boolean "installmentStatus". Numeric text goes through MainActivity.changeEnglishNumToPer before
 * display, and the logo is loaded with Glide. The save button passes the stored instalment flag to
 * the caller's StatusClickListener and closes the fragment only when a token is stored. The close
 * button and a tap on the background image remove the fragment directly.
 */
package com.welnetix.welnetix.Fragment.CompareFragment.CompareThirdPartyFragmentPackage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Config.ConfigClass;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdRequestModel;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;
import com.welnetix.welnetix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.DecimalFormat;

public class CompareOfferDetailFragment extends Fragment {
    private StatusClickListener statusClickListener;
    /**
     * Stays false when there are no arguments or the key is absent, because Bundle.getBoolean
     * returns false for a missing key.
     */
    private boolean instalmentStatus = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare_offer_detail, container, false);
        PersianTextView carBrandTxt = (PersianTextView) view.findViewById(R.id.compare_offer_detail_car_brand_txt);
        PersianTextView carModelTxt = (PersianTextView) view.findViewById(R.id.compare_offer_detail_car_model_txt);
        PersianTextView policyTermTxt = (PersianTextView) view.findViewById(R.id.compare_offer_detail_policy_term_txt);
        PersianTextView liabilityTxt = (PersianTextView) view.findViewById(R.id.compare_offer_detail_liability_txt);
        PersianTextView companyNameTxt = (PersianTextView) view.findViewById(R.id.compare_offer_detail_company_name_txt);
        PersianTextView expDateTxt = (PersianTextView) view.findViewById(R.id.compare_offer_detail_exp_date_txt);
        ImageView companyImg = (ImageView) view.findViewById(R.id.compare_offer_detail_company_img);
        ImageView backgroundImg = (ImageView) view.findViewById(R.id.compare_offer_detail_background_img);

        PersianButton closeBtn = (PersianButton) view.findViewById(R.id.compare_offer_detail_close_btn);
        PersianButton saveOfferBtn = (PersianButton) view.findViewById(R.id.compare_offer_detail_save_offer_btn);

        Bundle bundle = getArguments();
        // With no arguments every text view keeps its layout default and no logo is loaded.
        if (bundle != null) {
            CompareThirdRequestModel compareThirdRequestModel = (CompareThirdRequestModel) bundle.getSerializable("offerDetail");
            String companyLogo = bundle.getString("companyLogoUrl");
            String companyName = bundle.getString("companyName");
            // A missing model also skips the company name and the logo, but the instalment flag
            // below is still read.
            if (compareThirdRequestModel != null) {
                carBrandTxt.setText(compareThirdRequestModel.getCarTotalModel().getBrandName());
                carModelTxt.setText(compareThirdRequestModel.getCarTotalModel().getCarModelRes().getName());
                policyTermTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), compareThirdRequestModel.getPolicyTerm()) + " " + getString(R.string.month));
                // The pattern groups digits in threes using the default locale's grouping
                // separator, e.g. a liability of "1500000" becomes "1,500,000" in an English
                // locale before the digit conversion. getLiability must be a decimal integer
                // string within int range, or Integer.valueOf throws NumberFormatException.
                DecimalFormat formatter = new DecimalFormat("###,###,###");
                liabilityTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), formatter.format(Integer.valueOf(compareThirdRequestModel.getLiability()))));
                companyNameTxt.setText(companyName);
                // Each dash in the expiry date becomes a slash, so a value shaped like "a-b-c" is
                // shown as "a/b/c".
                expDateTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), compareThirdRequestModel.getExpDate().replace("-", "/")));
                // The logo URL is the configured base URL followed by the path from the arguments.
                // Both callbacks return false, which leaves Glide's default handling in place: on
                // failure it runs its own error handling, and on success it sets the image into
                // companyImg.
                Glide.with(getContext()).load(ConfigClass.CONNECTION_URL_NEW + companyLogo).fitCenter().crossFade().listener(new RequestListener<String, GlideDrawable>() {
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
            instalmentStatus = bundle.getBoolean("installmentStatus");
        }

        saveOfferBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOfferMethod();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        backgroundImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFragment();
            }
        });

        return view;
    }

    private void saveOfferMethod() {
        // The listener gets the flag before the token check, so the caller is told about the save
        // even when the fragment stays open.
        statusClickListener.statusClickListener(instalmentStatus);
        // The fragment closes only when the first stored GeneralDataBase record has a non-null
        // token; otherwise it stays on screen.
        if (GeneralDataBase.listAll(GeneralDataBase.class).get(0).getToken() != null) {
            closeFragment();
        }
    }

    /**
     * Removes only this fragment, and the commit runs asynchronously; the fragment must still be
     * attached so that getActivity() returns its host.
     */
    private void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    public void setStatusClickListener(StatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }
}

/*
 * Fills a detail panel from a TCOCarInfoModel that the host passes as a Serializable argument
 * under "carInfo". Numbers pass through MainActivity.changeEnglishNumToPer, and unit strings from
 * resources are appended to them. When the arguments or the model are missing, the views keep
 * their layout text and only the close handlers are wired. Either close control reports true to
 * the StatusClickListener and then removes the fragment through the activity's support fragment
 * manager. The host must call setStatusListener before the user can tap a close control.
 */
package com.welnetix.welnetix.Fragment.TCOFragment;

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
import com.welnetix.welnetix.Model.TCOModel.TCOCarInfoModel;
import com.welnetix.welnetix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;

public class TCOCarInfoFragment extends Fragment {

    /**
     * Receives true when the panel closes; closeFragment is its only caller, so it must be set
     * before either close control is tapped.
     */
    private StatusClickListener statusListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tco_car_info, container, false);

        PersianTextView carModelTxt = (PersianTextView) view.findViewById(R.id.tco_car_info_car_model_txt);
        PersianTextView carBrandTxt = (PersianTextView) view.findViewById(R.id.tco_car_info_car_brand_txt);
        PersianTextView carProductionTxt = (PersianTextView) view.findViewById(R.id.tco_car_info_car_production_txt);
        PersianTextView discountWhitOutIncidenceTxt = (PersianTextView) view.findViewById(R.id.tco_car_info_discount_with_out_incident_txt);
        PersianTextView liabilityTxt = (PersianTextView) view.findViewById(R.id.tco_car_info_liability_txt);
        PersianTextView companyTxt = (PersianTextView) view.findViewById(R.id.tco_car_info_company_name_txt);
        ImageView companyImg = (ImageView) view.findViewById(R.id.tco_car_info_company_img);
        PersianTextView expDateTxt = (PersianTextView) view.findViewById(R.id.tco_car_info_exp_date_txt);
        PersianTextView policyTermTxt = (PersianTextView) view.findViewById(R.id.tco_car_info_policy_term_txt);
        PersianTextView welneTixDiscountTxt = (PersianTextView) view.findViewById(R.id.tco_car_info_welnetix_discount_txt);
        PersianTextView usageTxt = (PersianTextView) view.findViewById(R.id.tco_car_info_usage_txt);
        PersianButton closeBtn = (PersianButton) view.findViewById(R.id.tco_car_info_close_btn);
        ImageView screenCloseBtn = (ImageView) view.findViewById(R.id.tco_car_info_screen_close_img);
        PersianTextView priceTxt = (PersianTextView) view.findViewById(R.id.tco_car_info_price_txt);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast assumes the value under "carInfo" is a TCOCarInfoModel; a null result skips
            // all text filling and the image load.
            TCOCarInfoModel infoModel = (TCOCarInfoModel) bundle.getSerializable("carInfo");

            if (infoModel != null) {
                // Groups whole numbers by thousands with commas before the digits are converted,
                // e.g. 1500000 formats as 1,500,000.
                DecimalFormat formatter = new DecimalFormat("###,###,###");

                // The two arrays are parallel: the slug at index i belongs to the label at index
                // i, and the lookup loop below relies on that order.
                String[] usage = getActivity().getResources().getStringArray(R.array.usage_list);
                String[] usageSlug = getActivity().getResources().getStringArray(R.array.usage_list_slug);

                carModelTxt.setText(infoModel.getCarModel());
                carBrandTxt.setText(infoModel.getCarBrand());
                carProductionTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), infoModel.getCarProduction()));
                // getDiscountYear must not be null; an empty value shows the zero resource plus
                // the year unit instead of a bare unit.
                if (!infoModel.getDiscountYear().equals("")) {
                    discountWhitOutIncidenceTxt.setText(infoModel.getDiscountYear() + " " + getString(R.string.year));
                } else {
                    discountWhitOutIncidenceTxt.setText(getString(R.string.zero_persian) + " " + getString(R.string.year));
                }
                liabilityTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(formatter.format(infoModel.getLiability())))
                        + " " + getString(R.string.tumnan));
                companyTxt.setText(infoModel.getCompanyName());
                // Dashes become slashes before digit conversion, so a stored dash-separated date
                // displays with slashes.
                String expDate = infoModel.getExpDate().replace("-", "/");
                expDateTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), expDate));
                policyTermTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), infoModel.getPolicyTerm()) + " "
                        + getString(R.string.month));
                welneTixDiscountTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), infoModel.getWelnetixDiscount())
                        + " " + getString(R.string.toman));

                // Finds the model's usage slug and shows the label at the same index; with no
                // match the view keeps its layout text, and if a slug repeats, the last match
                // wins.
                for (int i = 0; i < usageSlug.length; i++) {
                    if (usageSlug[i].equals(infoModel.getCarUsage())) {
                        usageTxt.setText(usage[i]);
                    }
                }

                priceTxt.setText(getString(R.string.price) + " " + MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(formatter.format(infoModel.getPrice()))) + " " + getString(R.string.toman));
                String imageUrl;
                // A value containing "http" is used as a full address; anything else is treated as
                // a path and prefixed with ConfigClass.CONNECTION_URL_NEW.
                if (infoModel.getCompanyUrl().contains("http")) {
                    imageUrl = infoModel.getCompanyUrl();
                } else {
                    imageUrl = ConfigClass.CONNECTION_URL_NEW + infoModel.getCompanyUrl();
                }
                // Both callbacks return false, so Glide still does its own handling and sets the
                // loaded drawable, or its failure state, on companyImg.
                Glide.with(getContext()).load(imageUrl).fitCenter().crossFade().listener(new RequestListener<String, GlideDrawable>() {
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
        }

        FirebaseAnalytics.getInstance(getContext());

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        screenCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        return view;
    }

    /**
     * Reports true to the listener first, then removes this fragment in a new transaction.
     */
    private void closeFragment() {
        statusListener.statusClickListener(true);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    public void setStatusListener(StatusClickListener statusListener) {
        this.statusListener = statusListener;
    }
}

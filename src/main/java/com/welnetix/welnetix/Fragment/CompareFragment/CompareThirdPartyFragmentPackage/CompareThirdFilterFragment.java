/*
 * Shows a filter panel where the user edits a third-party compare request, one field at a time,
 * and hands the edited request back. The car catalogue and the current request come in through the
 * arguments bundle. Each field button fills a single RecyclerView with choices built from string
 * arrays or the catalogue, and a tapped choice is written straight into compareThirdRequestModel.
 * The expiration date is set from a date-picker dialog instead of the list. Apply passes the
 * request to the registered FilterClickListener and then removes the fragment; the clear button
 * and the background only remove it.
 */
package com.welnetix.welnetix.Fragment.CompareFragment.CompareThirdPartyFragmentPackage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alirezaafkar.sundatepicker.DatePicker;
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;
import com.welnetix.welnetix.Activity.ThirdCompareActivity;
import com.welnetix.welnetix.Adapter.CompareAdapter.CompareThirdPartyAdapter.ResultFilterAdapter;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianDate;
import com.welnetix.welnetix.Interface.ClickListenerInterface.FilterClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.ResultFilterClickListener;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdFilterModel;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdRequestModel;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarBrandRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarMainRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarModelRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarTotalModel;
import com.welnetix.welnetix.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CompareThirdFilterFragment extends Fragment {
    private RecyclerView resultList;
    private ResultFilterAdapter resultAdapter;
    /**
     * Key for entries in finalFilterList: a tapped choice replaces the entry whose title equals
     * this value, or is appended if none does.
     */
    private String slugString;
    private PersianButton expDateResultBtn;
    private PersianButton expDateBtn;
    private PersianButton carBrandBtn;
    private PersianButton carModelBtn;
    private PersianButton creationYearBtn;
    private PersianButton usageBtn;
    private PersianButton yearWithOutDiscountBtn;
    /**
     * Running record of tapped choices as (key, slug) pairs, kept in step with each selection in
     * setDataToResultList.
     */
    private List<CompareThirdFilterModel> finalFilterList = new ArrayList<>();
    private FilterClickListener filterClickListener;
    /**
     * Last picked expiration date as year, month and day joined by the slash string, with no
     * spaces; this is the form stored in the request.
     */
    private String expirationSlug;
    private PersianDate date;
    /**
     * True only while the expiration-date button is the active field; changeFieldListView reads it
     * to swap the choice list for the date button.
     */
    private boolean expDateStatus = false;
    /**
     * The choice lists below are kept as fields and reused: each getter clears its own list and
     * refills it on every call, so a list handed to an earlier adapter is emptied and rebuilt when
     * that field is opened again.
     */
    private List<CompareThirdFilterModel> carModelList = new ArrayList<>();
    private List<CompareThirdFilterModel> carBrandList = new ArrayList<>();
    private List<CompareThirdFilterModel> creationYearList = new ArrayList<>();
    private List<CompareThirdFilterModel> usageList = new ArrayList<>();
    private List<CompareThirdFilterModel> yearWithOutList = new ArrayList<>();
    private PersianButton personCouponBtn;
    private PersianButton financialCouponBtn;
    private List<CompareThirdFilterModel> personCouponList = new ArrayList<>();
    private List<CompareThirdFilterModel> financialCouponList = new ArrayList<>();
    private List<CompareThirdFilterModel> priorDiscountList = new ArrayList<>();
    private PersianButton yearPriorPolicyBtn;
    /**
     * The request being edited. Every choice tap and date pick changes this object in place, and
     * apply sends this same object to the listener.
     */
    private CompareThirdRequestModel compareThirdRequestModel;
    /**
     * Starts empty and is replaced by the "carMainRes" argument, which supplies the brands and
     * models for the brand and model lists.
     */
    private CarMainRes carMainRes = new CarMainRes();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up once here and kept in fields, because the click handlers and helpers
        // below change their visibility, colours and text later.
        View view = inflater.inflate(R.layout.fragment_copmpare_filter, container, false);
        resultList = view.findViewById(R.id.third_filter_result_recycler);
        PersianButton actionBtn = view.findViewById(R.id.filter_compare_btn);
        PersianButton clearFilterBtn = view.findViewById(R.id.filter_close_btn);
        carBrandBtn = view.findViewById(R.id.third_filter_field_car_brand_btn);
        carModelBtn = view.findViewById(R.id.third_filter_field_car_model_btn);
        creationYearBtn = view.findViewById(R.id.third_filter_field_creation_year_btn);
        usageBtn = view.findViewById(R.id.third_filter_field_usage_btn);
        expDateBtn = view.findViewById(R.id.third_filter_field_expiration_date_btn);
        yearWithOutDiscountBtn = view.findViewById(R.id.third_filter_field_discount_without_incidence_btn);
        personCouponBtn = view.findViewById(R.id.third_filter_field_person_coupon_btn);
        financialCouponBtn = view.findViewById(R.id.third_filter_field_financial_coupon_btn);
        yearPriorPolicyBtn = view.findViewById(R.id.third_filter_prior_discount_btn);
        expDateResultBtn = view.findViewById(R.id.third_filter_exp_date_txt);
        RelativeLayout rootView = view.findViewById(R.id.third_filter_root_view);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            carMainRes = (CarMainRes) bundle.getSerializable("carMainRes");
            compareThirdRequestModel = (CompareThirdRequestModel) bundle.getSerializable("orderSelectedModel");
            // The expiration button starts with the request's stored date, or the unknown string
            // when the request argument is missing.
            expDateResultBtn.setText(compareThirdRequestModel != null ? compareThirdRequestModel.getExpDate() : getString(R.string.unknown));
            // The brand list is the choice list shown first, with the request's current brand
            // English name passed as the selected slug.
            setDataToResultList(getCarBrandList(), ThirdCompareActivity.CAR_BRAND, compareThirdRequestModel.getCarTotalModel().getBrandEn());
            // The person coupon, property coupon and prior-policy buttons are shown only when
            // years without incident equals the zero string resource; the YEAR_WITHOUT branch
            // below makes the same check when that value is tapped.
            if (compareThirdRequestModel.getYearWhitOutIncident().equals(getString(R.string.zero))) {
                showThreeMusketeers();
            } else {
                hideThreeMusketeers();
            }
        }
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, apply just closes the panel and the edits
                // reach no one through this path.
                if (filterClickListener != null)
                    filterClickListener.filterClickListener(compareThirdRequestModel);
                closeFragment();
            }
        });
        clearFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        carBrandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every list-field handler follows the same three steps: clear the date flag,
                // restyle the buttons and swap views, then rebuild the list with that field's
                // choices and current value.
                expDateStatus = false;
                changeFieldListView((PersianButton) v);
                setDataToResultList(getCarBrandList(), ThirdCompareActivity.CAR_BRAND, compareThirdRequestModel.getCarTotalModel().getBrandEn());
            }
        });
        carModelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expDateStatus = false;
                changeFieldListView((PersianButton) v);
                // The model choices depend on the brand currently in the request, so picking a
                // brand first changes the models offered here.
                setDataToResultList(getCarModelList(), ThirdCompareActivity.CAR_MODEL, compareThirdRequestModel.getCarTotalModel().getCarModelRes().getNameEn());
            }
        });
        creationYearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expDateStatus = false;
                changeFieldListView((PersianButton) v);
                setDataToResultList(getCreationYearList(), ThirdCompareActivity.CREATION_YEAR, compareThirdRequestModel.getCarProduction());
            }
        });
        usageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expDateStatus = false;
                changeFieldListView((PersianButton) v);
                setDataToResultList(getUsageList(), ThirdCompareActivity.USAGE, compareThirdRequestModel.getCarUsage());
            }
        });
        expDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag is set and the views swapped; no list is rebuilt, and the date is
                // changed by tapping expDateResultBtn, which opens the picker.
                expDateStatus = true;
                changeFieldListView((PersianButton) v);
            }
        });
        yearWithOutDiscountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expDateStatus = false;
                changeFieldListView((PersianButton) v);
                setDataToResultList(getYearWithOutList(), ThirdCompareActivity.YEAR_WITHOUT, compareThirdRequestModel.getYearWhitOutIncident());
            }
        });
        personCouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expDateStatus = false;
                changeFieldListView((PersianButton) v);
                setDataToResultList(getPersonCouponList(), ThirdCompareActivity.PERSON_COUPON, compareThirdRequestModel.getPersonCouponUsed());
            }
        });
        financialCouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expDateStatus = false;
                changeFieldListView((PersianButton) v);
                setDataToResultList(getFinancialCouponList(), ThirdCompareActivity.FINANCIAL_COUPON, compareThirdRequestModel.getPropertyCouponUsed());
            }
        });
        yearPriorPolicyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expDateStatus = false;
                changeFieldListView((PersianButton) v);
                setDataToResultList(getPriorPolicyYearList(), ThirdCompareActivity.PRIOR_DISCOUNT, compareThirdRequestModel.getPriorPolicyString());
            }
        });
        expDateResultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker dialog; the chosen date is written into the request from its
                // callback.
                openExpirationView();
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the background outside the panel closes it the same way as the clear
                // button, without calling the listener.
                closeFragment();
            }
        });
        return view;
    }

    /**
     * Title and slug arrays are paired by index: entry i gets title i, slug i and position i. The
     * slug array must be at least as long as the title array, or the loop throws. The same pairing
     * is used by the other string-array getters.
     */
    private List<CompareThirdFilterModel> getPersonCouponList() {
        String[] personSlugList = getResources().getStringArray(R.array.person_coupon_slug_list);
        String[] personList = getResources().getStringArray(R.array.person_coupon_list);
        personCouponList.clear();
        for (int i = 0; i < personList.length; i++) {
            personCouponList.add(new CompareThirdFilterModel(personList[i], personSlugList[i], i));
        }
        return personCouponList;
    }

    private List<CompareThirdFilterModel> getFinancialCouponList() {
        String[] financialSlugList = getResources().getStringArray(R.array.property_coupon_slug_list);
        String[] financialList = getResources().getStringArray(R.array.property_coupon_list);
        financialCouponList.clear();
        for (int i = 0; i < financialList.length; i++) {
            financialCouponList.add(new CompareThirdFilterModel(financialList[i], financialSlugList[i], i));
        }
        return financialCouponList;
    }

    /**
     * Uses the same discount arrays as getYearWithOutList, so the two fields offer identical
     * choices.
     */
    private List<CompareThirdFilterModel> getPriorPolicyYearList() {
        String[] discountSlugList = getResources().getStringArray(R.array.discount_slug_list);
        String[] discountTitleList = getResources().getStringArray(R.array.discount_list);
        priorDiscountList.clear();
        for (int i = 0; i < discountTitleList.length; i++) {
            priorDiscountList.add(new CompareThirdFilterModel(discountTitleList[i], discountSlugList[i], i));
        }
        return priorDiscountList;
    }

    /**
     * Swaps between the choice list and the date result button, depending on expDateStatus. It
     * then resets six field buttons to dark text on light grey, and finally gives the tapped
     * button green text on white. The coupon and prior-policy buttons are not among the six that
     * are reset.
     */
    private void changeFieldListView(final Button selectedBtn) {
        if (expDateStatus) {
            resultList.setVisibility(View.GONE);
            expDateResultBtn.setVisibility(View.VISIBLE);
        } else {
            resultList.setVisibility(View.VISIBLE);
            expDateResultBtn.setVisibility(View.GONE);
        }
        carBrandBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorDarkGray));
        carBrandBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorFullLightGray));
        carModelBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorDarkGray));
        carModelBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorFullLightGray));
        creationYearBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorDarkGray));
        creationYearBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorFullLightGray));
        usageBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorDarkGray));
        usageBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorFullLightGray));
        expDateBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorDarkGray));
        expDateBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorFullLightGray));
        yearWithOutDiscountBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorDarkGray));
        yearWithOutDiscountBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorFullLightGray));
        selectedBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
        selectedBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
    }

    private void openExpirationView() {
        // future(true) is passed so the picker offers dates after today, and the dialog opens on
        // today's Persian date.
        DatePicker.Builder builder = new DatePicker.Builder().theme(R.style.DialogTheme).future(true);
        date = new PersianDate();
        builder.date(date.getDay(), date.getMonth(), date.getYear());
        builder.build(new DateSetListener() {
            @Override
            public void onDateSet(int requestName, @Nullable Calendar calendar, int day, int month, int year) {
                // The picked values are stored in the PersianDate and read back through its
                // getters, so the stored slug and the label come from the same fields.
                date.setDate(day, month, year);
                // For example, year 1399, month 5 and day 12 give "1399" + slash + "5" + slash +
                // "12". The month and day are plain ints, so they are not zero-padded.
                expirationSlug = date.getYear() + getString(R.string.slash) + date.getMonth() + getString(R.string.slash) + date.getDay();
                compareThirdRequestModel.setExpDate(expirationSlug);
                // The label uses the same order as the slug, with spaces around each slash, for
                // display only.
                expDateResultBtn.setText(date.getYear() + " " + getString(R.string.slash) + " " + date.getMonth() + " " + getString(R.string.slash) + " " + date.getDay());
                // The colour changes from its starting state to the main text colour once a date
                // has been chosen.
                expDateResultBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));
            }
        }).show(getActivity().getSupportFragmentManager(), "");
    }

    private List<CompareThirdFilterModel> getCreationYearList() {
        String[] yearSlugList = getResources().getStringArray(R.array.year_creation_slug);
        String[] yearList = getResources().getStringArray(R.array.year_creation);
        creationYearList.clear();
        for (int i = 0; i < yearList.length; i++) {
            creationYearList.add(new CompareThirdFilterModel(yearList[i], yearSlugList[i], i));
        }
        return creationYearList;
    }

    private List<CompareThirdFilterModel> getYearWithOutList() {
        yearWithOutList.clear();
        String[] yearWithOutIncidenceSlugList = getResources().getStringArray(R.array.discount_slug_list);
        String[] yearWithOutIncidenceList = getResources().getStringArray(R.array.discount_list);
        for (int i = 0; i < yearWithOutIncidenceList.length; i++) {
            yearWithOutList.add(new CompareThirdFilterModel(yearWithOutIncidenceList[i], yearWithOutIncidenceSlugList[i], i));
        }
        return yearWithOutList;
    }

    /**
     * One entry per catalogue brand, with the Persian name as title and the English name as slug.
     * The slug is the value compared with the request's brandEn.
     */
    private List<CompareThirdFilterModel> getCarBrandList() {
        carBrandList.clear();
        for (int i = 0; i < carMainRes.getBrands().size(); i++) {
            carBrandList.add(new CompareThirdFilterModel(carMainRes.getBrands().get(i).getName(), carMainRes.getBrands().get(i).getNameEn(), i));
        }
        return carBrandList;
    }

    /**
     * Only brands whose English name equals the request's brandEn add their models. If none
     * matches, the list stays empty. If several match, their models are appended in order and each
     * brand's positions restart at 0.
     */
    private List<CompareThirdFilterModel> getCarModelList() {
        carModelList.clear();
        for (int j = 0; j < carMainRes.getBrands().size(); j++) {
            if (carMainRes.getBrands().get(j).getNameEn().equals(compareThirdRequestModel.getCarTotalModel().getBrandEn())) {
                for (int i = 0; i < carMainRes.getBrands().get(j).getModels().size(); i++) {
                    carModelList.add(new CompareThirdFilterModel(carMainRes.getBrands().get(j).getModels().get(i).getName(), carMainRes.getBrands().get(j).getModels().get(i).getNameEn(), i));
                }
            }
        }
        return carModelList;
    }

    private List<CompareThirdFilterModel> getUsageList() {
        usageList.clear();
        String[] usageSlugList = getResources().getStringArray(R.array.usage_list_slug);
        String[] usageTitleList = getResources().getStringArray(R.array.usage_list);
        for (int i = 0; i < usageTitleList.length; i++) {
            usageList.add(new CompareThirdFilterModel(usageTitleList[i], usageSlugList[i], i));
        }
        return usageList;
    }

    /**
     * Rebuilds the list for one filter field. resultNum picks which request field a tap writes to:
     * 1 brand, 2 model, 3 production year, 5 years without incident, 6 usage, 7 person coupon, 8
     * property coupon, 9 prior policy discount year. There is no 4, because the expiration date is
     * picked through a date dialog, not this list. selectedSlug is the current value, handed
     * to the adapter so the matching row can show as selected.
     */
    private void setDataToResultList(List<CompareThirdFilterModel> choiceItems, final int resultNum, String selectedSlug) {
        // A new layout manager and adapter are created on every call, so switching fields replaces
        // the previous adapter and its click handler.
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.setHasFixedSize(true);
        // resultNum and choiceItems are captured by this handler, so a tap always writes to the
        // field and list this adapter was built for.
        resultAdapter = new ResultFilterAdapter(choiceItems, getContext(), new ResultFilterClickListener() {
            @Override
            public void resultFilterClickListener(String slug, int position) {
                // The car total model is fetched and set back after changes, so brand and model
                // edits land in the same object the request returns.
                CarTotalModel carTotalModel = compareThirdRequestModel.getCarTotalModel();
                CarModelRes carModel = carTotalModel.getCarModelRes();
                switch (resultNum) {
                    case ThirdCompareActivity.CAR_BRAND:
                        // Only the brand slug changes here; the request's car model stays as it
                        // was until the model field is edited.
                        carTotalModel.setBrandEn(slug);
                        compareThirdRequestModel.setCarTotalModel(carTotalModel);
                        break;
                    case ThirdCompareActivity.CAR_MODEL:
                        // The title comes from the tapped row, found by position in the same list
                        // the adapter shows, and is paired with the tapped slug.
                        carModel = new CarModelRes(choiceItems.get(position).getTitle(), slug);
                        carTotalModel.setCarModelRes(carModel);
                        compareThirdRequestModel.setCarTotalModel(carTotalModel);
                        break;
                    case ThirdCompareActivity.CREATION_YEAR:
                        compareThirdRequestModel.setCarProduction(slug);
                        break;
                    case ThirdCompareActivity.USAGE:
                        compareThirdRequestModel.setCarUsage(slug);
                        break;
                    case ThirdCompareActivity.YEAR_WITHOUT:
                        compareThirdRequestModel.setYearWhitOutIncident(slug);
                        // Picking "0" reveals the three coupon and prior-policy buttons; any other
                        // value hides them again.
                        if (slug.equals("0"))
                            showThreeMusketeers();
                        else
                            hideThreeMusketeers();
                        break;
                    case ThirdCompareActivity.PERSON_COUPON:
                        compareThirdRequestModel.setPersonCouponUsed(slug);
                        break;
                    case ThirdCompareActivity.FINANCIAL_COUPON:
                        compareThirdRequestModel.setPropertyCouponUsed(slug);
                        break;
                    case ThirdCompareActivity.PRIOR_DISCOUNT:
                        compareThirdRequestModel.setLastPolicyDiscountYear(slug);
                        break;
                }
                // Entry titles are collected so the existing entry for slugString can be found by
                // index; set keeps one entry per key, and add is used only for a new key.
                List<String> slugList = new ArrayList<>();
                for (int i = 0; i < finalFilterList.size(); i++)
                    slugList.add(finalFilterList.get(i).getTitle());
                if (slugList.contains(slugString)) {
                    int indexList = slugList.indexOf(slugString);
                    finalFilterList.set(indexList, new CompareThirdFilterModel(slugString, slug, 0));
                } else
                    finalFilterList.add(new CompareThirdFilterModel(slugString, slug, 0));
                // Refreshes the rows after the tap, using the adapter built above.
                resultAdapter.notifyDataSetChanged();
            }
        }, selectedSlug);
        resultList.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    private void closeFragment() {
        // Removes only this fragment from the activity's fragment manager. commit() schedules the
        // removal rather than running it at once.
        getActivity().getSupportFragmentManager().beginTransaction().remove(CompareThirdFilterFragment.this).commit();
    }

    /**
     * Must be set before apply is tapped for the edited request to be delivered.
     */
    public void setFilterClickListener(FilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    /**
     * The three optional fields are shown or hidden together. Their visibility follows the
     * years-without-incident value, both when the panel opens and after each tap on that field.
     */
    private void showThreeMusketeers() {
        personCouponBtn.setVisibility(View.VISIBLE);
        financialCouponBtn.setVisibility(View.VISIBLE);
        yearPriorPolicyBtn.setVisibility(View.VISIBLE);
    }

    private void hideThreeMusketeers() {
        personCouponBtn.setVisibility(View.GONE);
        financialCouponBtn.setVisibility(View.GONE);
        yearPriorPolicyBtn.setVisibility(View.GONE);
    }
}

/*
 * Runs a two- or three-step form that collects a vehicle and its current policy details and then
 * launches a third-party insurance price comparison. Step one takes the car brand, model,
 * production year and usage. Step two takes the expiration date and the no-claim discount. Step
 * three (person coupon, property coupon and prior-policy discount) is entered only when the chosen
 * discount slug equals the zero string resource. Each pick comes back from a list dialog, the car
 * dialog or a date picker and does four things: it writes a slug into compareThirdRequestModel,
 * sets a status flag, may open the next missing field, and may move between steps. nextBtnAction
 * checks those flags in a fixed order, marks the first missing row red, and on the last step
 * starts ThirdCompareActivity with the request model and the matching CarMainRes.
 */
package com.welnetix.welnetix.Fragment.InsuranceFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alirezaafkar.sundatepicker.DatePicker;
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;
import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Activity.ThirdCompareActivity;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianDate;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Fragment.MainFragment.CarFragment;
import com.welnetix.welnetix.Fragment.MainFragment.ThirdPartyDialogFragment;
import com.welnetix.welnetix.Interface.ClickListenerInterface.CarListener.CarModelListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.MainClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdRequestModel;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarBrandRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarMainRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarModelRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarTotalModel;
import com.welnetix.welnetix.Model.StringModel;
import com.welnetix.welnetix.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ThirdPartyFragment extends Fragment {

    /**
     * Wrapper rows that nextBtnAction turns red when their field is still missing. The first
     * selection of each field clears the background back to null.
     */
    private RelativeLayout mainCarBrandView, mainCarModelView, mainCreationYearView, mainExpirationView, mainDiscountView
            , mainUsageView, firstStepView, secondStepView, thirdStepView, mainPersonCouponView, mainPriorDiscountView
            , mainFinancialView;

    /**
     * nextBtn switches between a "next" look and a "compare" look, which is active or inactive.
     * priorBtn is shown inactive on step one and active after that.
     */
    private PersianButton nextBtn, priorBtn;

    private PersianTextView indicatorTxt, carBrandTxt, carModelTxt, creationYearTxt, expirationTxt, usageTxt, financialTxt
            , personTxt, priorDiscountTxt, discountTxt;

    private ArrayList<StringModel> stringModelList = new ArrayList<>();

    /**
     * These lists are refilled in place by the get*List builders each time a dialog opens, so the
     * same instance is handed to the dialog again.
     */
    private List<StringModel> creationYearList = new ArrayList<>(), discountList = new ArrayList<>();

    /**
     * Replaced by a new PersianDate each time the expiration picker opens. The picker callback
     * then overwrites it with the chosen day, month and year.
     */
    private PersianDate date;

    /**
     * Kept as a field because the car-selection callback greys it out and disables clicks for
     * non-car vehicle types.
     */
    private RelativeLayout usageView;

    private String carBrand, carModel, carModelSlug, carBrandSlug, carBrandString
            , carModelString, productionYearString, usage, creationYearSlug, discountSlug
            , expirationSlug, usageSlug, financialSlug, priorDiscountSlug, personSlug;

    /**
     * Each flag becomes true once its field has a value. threeStepStatus is true only while the
     * chosen discount slug equals the zero string, which enables step three. compareStatus is true
     * only when all three step-three fields are set, and it decides the Next look on entering step
     * three. The flags declared without an initializer default to false.
     */
    private boolean carModelStatus = false, carBrandStatus = false, creationYearStatus = false
            , discountStatus = false, expirationStatus = false, usageStatus = false, threeStepStatus = false
            , financialStatus, personStatus, priorDiscountStatus, compareStatus;

    /**
     * Records which list field the shared dialog callback in openListFragment is answering. The
     * callback reads it when the dialog returns, so each open*View method sets it before calling
     * openListFragment.
     */
    public Enum fieldEnum;
    public CarModelListener carModelListener;
    /**
     * Receives true when a dialog opens and false when it closes. It must be set through
     * setStatusClickListener before any list dialog opens, because openListFragment calls it
     * without a null check.
     */
    private StatusClickListener statusClickListener;

    /**
     * The current step, from 1 to 3. It is changed by nextBtnAction, priorBtnAction and the usage
     * and discount dialog callbacks, each time by exactly one.
     */
    private int stepNumber = 1;

    private List<StringModel> usageList = new ArrayList<>(), personList = new ArrayList<>();

    /**
     * Vehicle groups shared from MainActivity. CarFragment receives them, and the compare launch
     * searches them for the entry whose type equals the selected car type.
     */
    private List<CarMainRes> carMainResList = new ArrayList<>();

    /**
     * The model given to CarFragment in its argument bundle as the starting selection.
     */
    private CarTotalModel carTotalModel = new CarTotalModel(null, null, "car", "ماشین", null, null);

    private CarBrandRes carBrandRes;

    /**
     * Collects every selection as a slug. It is sent to ThirdCompareActivity under the extra key
     * "compareModelRequest".
     */
    private CompareThirdRequestModel compareThirdRequestModel;

    /**
     * Logs which step the comparison was launched from.
     */
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Inflates the form, looks up every row, label and step container, and starts the request
     * model with dash placeholders in two of its string slots and false in its last argument. Each
     * row is wired to its opener, and Next and Back are wired to the step handlers.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_third_party, container, false);

        // The clickable rows stay local because only listener wiring needs them. The main*View
        // wrappers are fields because validation recolours them later.
        RelativeLayout carBrandView = (RelativeLayout) view.findViewById(R.id.third_party_car_brand_view);
        RelativeLayout carModelView = (RelativeLayout) view.findViewById(R.id.third_party_car_model_view);
        RelativeLayout productionYearView = (RelativeLayout) view.findViewById(R.id.third_creation_year_view);
        RelativeLayout discountView = (RelativeLayout) view.findViewById(R.id.third_party_discount_view);
        RelativeLayout expirationView = (RelativeLayout) view.findViewById(R.id.third_party_expiration_view);
        usageView = (RelativeLayout) view.findViewById(R.id.third_party_usage_view);
        RelativeLayout personUsedView = (RelativeLayout) view.findViewById(R.id.third_party_person_used_view);
        RelativeLayout financialUsedView = (RelativeLayout) view.findViewById(R.id.third_party_financial_used_view);
        RelativeLayout priorDiscountView =  (RelativeLayout) view.findViewById(R.id.third_party_last_policy_discount_view);

        // Only one step container is meant to be open at a time. The MainActivity collapse and
        // expand helpers switch between them.
        firstStepView = (RelativeLayout) view.findViewById(R.id.third_party_first_step_view);
        secondStepView = (RelativeLayout) view.findViewById(R.id.third_party_second_step_view);
        thirdStepView = (RelativeLayout) view.findViewById(R.id.third_party_third_step_view);

        indicatorTxt = (PersianTextView) view.findViewById(R.id.third_party_indicator_number_txt);

        mainCarBrandView = (RelativeLayout) view.findViewById(R.id.third_party_car_brand_main_view);
        mainCarModelView = (RelativeLayout) view.findViewById(R.id.third_party_car_model_main_view);
        mainCreationYearView = (RelativeLayout) view.findViewById(R.id.third_party_creation_year_main_view);
        mainDiscountView = (RelativeLayout) view.findViewById(R.id.third_party_discount_main_view);
        mainExpirationView = (RelativeLayout) view.findViewById(R.id.third_party_expiration_main_view);
        mainFinancialView = (RelativeLayout) view.findViewById(R.id.third_party_financial_used_main_view);
        mainPriorDiscountView = (RelativeLayout) view.findViewById(R.id.third_party_last_policy_discount_main_view);
        mainUsageView = (RelativeLayout) view.findViewById(R.id.third_party_usage_main_view);
        mainPersonCouponView = (RelativeLayout) view.findViewById(R.id.third_party_person_used_main_view);

        carBrandTxt = (PersianTextView) view.findViewById(R.id.third_party_car_brand_txt);
        carModelTxt = (PersianTextView) view.findViewById(R.id.third_party_car_model_txt);
        creationYearTxt = (PersianTextView) view.findViewById(R.id.third_party_creation_year_txt);
        expirationTxt = (PersianTextView) view.findViewById(R.id.third_party_expiration_txt);
        usageTxt = (PersianTextView) view.findViewById(R.id.third_party_usage_txt);
        financialTxt = (PersianTextView) view.findViewById(R.id.third_party_financial_used_txt);
        personTxt = (PersianTextView) view.findViewById(R.id.third_party_person_used_txt);
        priorDiscountTxt = (PersianTextView) view.findViewById(R.id.third_party_last_policy_discount_txt);
        discountTxt = (PersianTextView) view.findViewById(R.id.third_party_discount_txt);

        nextBtn = (PersianButton) view.findViewById(R.id.third_party_next_step_btn);
        priorBtn = (PersianButton) view.findViewById(R.id.third_party_prior_step_btn);

        // Later iterated by the compare launch and serialized into CarFragment's arguments, so it
        // must be non-null by the time either happens.
        carMainResList = MainActivity.carMainResList;

        if (carMainResList == null) {
            getCarData();
        }

        CarTotalModel carTotalModel = new CarTotalModel();
        carTotalModel.setBrandName(getString(R.string.dash));
        carTotalModel.setCarModelRes(new CarModelRes(null, getString(R.string.dash)));

        // Setters fill the remaining slots as choices arrive. Missing step-three values are
        // defaulted only at launch time.
        compareThirdRequestModel = new CompareThirdRequestModel(null, null, getString(R.string.dash),
                null, getString(R.string.dash), null, null, null, null, null, null, null, null,
                null, null, false);

        //car type => car
        carTotalModel.setCarType(String.valueOf(MainActivity.carType.car));
        carTotalModel.setCarTypeName(getString(R.string.car));

        // Two steps are assumed until a discount choice enables the third, so the indicator reads
        // one of two.
        indicatorTxt.setText(getString(R.string.one) + " " + getString(R.string.from) + " " + getString(R.string.two));

        // The brand row and the model row open the same CarFragment. Only the carBrandSelectStatus
        // flag passed to it differs.
        carBrandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCarFragmentView(true);
            }
        });

        carModelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCarFragmentView(false);
            }
        });

        // Each list row goes through an open*View method, which sets fieldEnum before showing the
        // dialog.
        productionYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductionView();
            }
        });

        expirationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExpirationView();
            }
        });

        discountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiscountView();
            }
        });

        usageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUsageView();
            }
        });

        personUsedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonView();
            }
        });

        financialUsedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPropertyView();
            }
        });

        priorDiscountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPriorDiscountView();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextBtnAction();
            }
        });

        priorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priorBtnAction();
            }
        });
        String[] monthList = getResources().getStringArray(R.array.month_list);
        // Fetched once here. Both compare launches in nextBtnAction log through it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        return view;
    }

    private void getCarData() {
    }

    /**
     * Shows ThirdPartyDialogFragment with the given items in the main_dialog_fragment_view
     * container, replacing whatever dialog is there. fieldEnum picks the prompt sentence. One
     * shared callback applies the returned slug and title to whichever field fieldEnum names.
     */
    private void openListFragment(List<StringModel> items, boolean carStatus) {
        // The callback reports false on both the selection and the dismiss path, so every open is
        // paired with a close.
        statusClickListener.statusClickListener(true);
        ThirdPartyDialogFragment thirdPartyDialogFragment = new ThirdPartyDialogFragment();
        thirdPartyDialogFragment.setItems(items);

        // EXPIRATION has no branch here because it uses the date picker instead of this list.
        if (fieldEnum == MainActivity.fieldName.PRODUCTION_YEAR) {
            thirdPartyDialogFragment.setSentenceString(getString(R.string.creation_year));
        } else if (fieldEnum == MainActivity.fieldName.USAGE) {
            thirdPartyDialogFragment.setSentenceString(getString(R.string.usage));
        } else if (fieldEnum == MainActivity.fieldName.DISCOUNT) {
            thirdPartyDialogFragment.setSentenceString(getString(R.string.discount_prior_insurance));
        } else if (fieldEnum == MainActivity.fieldName.PERSON_COUPON) {
            thirdPartyDialogFragment.setSentenceString(getString(R.string.person_used_coupon));
        } else if (fieldEnum == MainActivity.fieldName.PROPERTY_COUPON) {
            thirdPartyDialogFragment.setSentenceString(getString(R.string.property_used_coupon));
        }else if (fieldEnum == MainActivity.fieldName.PRIOR_DISCOUNT) {
            thirdPartyDialogFragment.setSentenceString(getString(R.string.prior_discount_year_policy));
        }

        thirdPartyDialogFragment.setCallBackListener(new MainClickListener() {
            @Override
            public void mainClickListener(String slugString, String titleString, int listPosition, boolean dialogBackgroundStatus) {

                // True means an item was picked and is applied. Otherwise the dialog was dismissed
                // and no field changes.
                if (dialogBackgroundStatus) {
                    statusClickListener.statusClickListener(false);

                    // Stores the year. If brand and model are already set and usage is not, the
                    // usage dialog opens next so the user is led through step one.
                    if (fieldEnum == MainActivity.fieldName.PRODUCTION_YEAR) {
                        creationYearSlug = slugString;
                        creationYearTxt.setText(titleString);
                        creationYearTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));

                        if (carBrandStatus & carModelStatus) {
                            if (!usageStatus) {
                                openUsageView();
                            }
                        }

                        // Only the first pick clears the wrapper, which removes any red mark left
                        // by Next. Later picks leave the background alone.
                        if (!creationYearStatus) {
                            mainCreationYearView.setBackground(null);
                        }

                        compareThirdRequestModel.setCarProduction(slugString);

                        creationYearStatus = true;

                    } else if (fieldEnum == MainActivity.fieldName.USAGE) {

                        usageSlug = slugString;
                        usageTxt.setText(titleString);
                        usageTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));

                        // When the rest of step one is already filled, choosing usage advances to
                        // step two just as Next would. Step one then collapses, Back becomes
                        // active, and the indicator and Next depend on whether discount already
                        // enabled step three.
                        if (carBrandStatus & carModelStatus & creationYearStatus) {

                            usageSlug = slugString;
                            usageTxt.setText(titleString);
                            usageTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));

                            //collapse
                            MainActivity.collapse(firstStepView);

                            priorBtn.setBackgroundResource(R.drawable.background_primary_btn);

                            // As with Next, the indicator and the button follow whether step 3
                            // is enabled.
                            if (threeStepStatus) {
                                indicatorTxt.setText(getString(R.string.two) + " " + getString(R.string.from) + " " + getString(R.string.three));
                                nextBtn.setBackgroundResource(R.drawable.background_primary_btn);
                                nextBtn.setText(getString(R.string.next));
                            } else {
                                indicatorTxt.setText(getString(R.string.two) + " " + getString(R.string.from) + " " + getString(R.string.two));
                                nextBtn.setBackgroundResource(R.drawable.background_compare_btn);
                                nextBtn.setText(getString(R.string.compare));
                            }

                            // Step 2 follows here, so Back becomes active.
                            stepNumber += 1;
                            //expand
                            MainActivity.expand(secondStepView);
                        }

                        // The request model gets the usage slug whether or not the step advanced.
                        compareThirdRequestModel.setCarUsage(slugString);

                        usageStatus = true;

                    }  else if (fieldEnum == MainActivity.fieldName.DISCOUNT) {
                        // Stores the discount. A slug equal to the zero string opens step three
                        // right away: step two collapses, stepNumber goes from 2 to 3 and Next
                        // shows an inactive compare. Any other slug keeps the form at two steps,
                        // with an active compare on Next.
                        discountSlug = slugString;
                        discountTxt.setText(titleString);
                        discountTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));

                        if (slugString.equals(getString(R.string.zero))) {
                            indicatorTxt.setText(getString(R.string.three) + " " + getString(R.string.from) + " " + getString(R.string.three));
                            //collapse
                            MainActivity.collapse(secondStepView);
                            //expand
                            MainActivity.expand(thirdStepView);

                            stepNumber += 1;

                            nextBtn.setText(getString(R.string.compare));

                            // The inactive look stays until the step-three branches below find all
                            // three of their fields set.
                            nextBtn.setBackgroundResource(R.drawable.background_un_active_compare_btn);

                            threeStepStatus = true;
                        } else {

                            indicatorTxt.setText(getString(R.string.two) + " " + getString(R.string.from) + " " + getString(R.string.two));

                            nextBtn.setBackgroundResource(R.drawable.background_compare_btn);

                            nextBtn.setText(getString(R.string.compare));

                            threeStepStatus = false;
                        }

                        if (!discountStatus) {
                            mainDiscountView.setBackground(null);
                        }

                        // The discount slug is stored through setYearWhitOutIncident. The same
                        // value decides whether step three exists.
                        compareThirdRequestModel.setYearWhitOutIncident(slugString);

                        discountStatus = true;

                    }else if(fieldEnum == MainActivity.fieldName.PERSON_COUPON){

                        // The three step-three fields chain into each other: after one is picked,
                        // the next missing one opens, in the order property then prior discount.
                        // Once the other two are set, Next becomes an active compare. The status
                        // flag is set only after this check, so the check looks only at the other
                        // two fields.
                        personSlug = slugString;
                        personTxt.setText(titleString);
                        personTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));

                        if (financialStatus) {
                            if (priorDiscountStatus) {
                                nextBtn.setBackgroundResource(R.drawable.background_compare_btn);
                                compareStatus = true;
                            } else {
                                // Opening the next dialog here changes fieldEnum. The lines after
                                // it in this branch do not read fieldEnum, so they still record
                                // the person field.
                                openPriorDiscountView();
                                nextBtn.setBackgroundResource(R.drawable.background_un_active_compare_btn);
                                compareStatus = false;
                            }
                        } else {
                            openPropertyView();
                        }

                        compareThirdRequestModel.setPersonCouponUsed(slugString);

                        personStatus = true;
                    }
                    else if(fieldEnum == MainActivity.fieldName.PROPERTY_COUPON){

                        // Mirrors the person branch. If person is missing its dialog opens;
                        // otherwise a missing prior discount opens, or Next becomes an active
                        // compare when it is already set.
                        financialSlug = slugString;
                        financialTxt.setText(titleString);
                        financialTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));

                        if (personStatus) {
                            if (priorDiscountStatus) {
                                nextBtn.setBackgroundResource(R.drawable.background_compare_btn);
                                compareStatus = true;
                            } else {
                                openPriorDiscountView();
                                nextBtn.setBackgroundResource(R.drawable.background_un_active_compare_btn);
                                compareStatus = false;
                            }
                        } else {
                            openPersonView();
                        }

                        compareThirdRequestModel.setPropertyCouponUsed(slugString);

                        financialStatus = true;
                    }else if(fieldEnum == MainActivity.fieldName.PRIOR_DISCOUNT){

                        // Example: the user picks prior discount first, so the person dialog
                        // opens. Picking a person value then opens property, because
                        // financialStatus is still false. Picking property, with person and prior
                        // already true, makes Next an active compare.
                        priorDiscountSlug = slugString;
                        priorDiscountTxt.setText(titleString);
                        priorDiscountTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));

                        if (personStatus) {
                            if (financialStatus) {
                                nextBtn.setBackgroundResource(R.drawable.background_compare_btn);
                                compareStatus= true;
                            } else {
                                openPropertyView();
                                nextBtn.setBackgroundResource(R.drawable.background_un_active_compare_btn);
                                compareStatus= false;
                            }
                        } else {
                            openPersonView();
                        }

                        priorDiscountStatus = true;

                        compareThirdRequestModel.setLastPolicyDiscountYear(slugString);
                    }
                } else {
                    // A dismissed dialog only reports the close. No slug, label or flag changes.
                    statusClickListener.statusClickListener(false);
                }
            }
        });

        // Replaces the content of the shared dialog container with slide animations. This is the
        // same container CarFragment uses.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_out_down, R.anim.slide_out_up);
        fragmentTransaction.replace(R.id.main_dialog_fragment_view, thirdPartyDialogFragment).commit();

    }

    /**
     * Validates the current step in a fixed order and marks only the first missing field red. On
     * step one, for example, a set brand with no model reddens only the model row, even if the
     * year is also missing. A complete step advances; on the final step it launches the
     * comparison.
     */
    private void nextBtnAction() {
        //first step
        if (stepNumber == 1) {
            if (carBrandStatus) {
                if (carModelStatus) {
                    if (creationYearStatus) {
                        if (usageStatus) {
                            // threeStepStatus is already known here only if a discount was picked
                            // earlier and the user then went back to step one.
                            if (threeStepStatus) {
                                indicatorTxt.setText(getString(R.string.two) + " " + getString(R.string.from) + " " + getString(R.string.three));
                                nextBtn.setBackgroundResource(R.drawable.background_primary_btn);
                                nextBtn.setText(getString(R.string.next));
                            } else {
                                indicatorTxt.setText(getString(R.string.two) + " " + getString(R.string.from) + " " + getString(R.string.two));
                                nextBtn.setBackgroundResource(R.drawable.background_compare_btn);
                                nextBtn.setText(getString(R.string.compare));
                            }

                            //collapse
                            MainActivity.collapse(firstStepView);

                            priorBtn.setBackgroundResource(R.drawable.background_primary_btn);

                            //expand
                            MainActivity.expand(secondStepView);

                            stepNumber += 1;
                        } else {
                            mainUsageView.setBackgroundResource(R.drawable.background_red);
                        }
                    } else {
                        mainCreationYearView.setBackgroundResource(R.drawable.background_red);
                    }
                } else {
                    mainCarModelView.setBackgroundResource(R.drawable.background_red);
                }
            } else {
                mainCarBrandView.setBackgroundResource(R.drawable.background_red);
            }

        }

        //second step
        else if (stepNumber == 2) {
            // Step two checks expiration and then discount. Without step three it launches the
            // comparison directly with default policy term and liability, and with "0" for the
            // person coupon, property coupon and prior-discount values.
            if (expirationStatus) {
                if (discountStatus) {
                    if (threeStepStatus == false) {                //compare
                        Intent intent = new Intent(getActivity(), ThirdCompareActivity.class);

                        //default value
                        compareThirdRequestModel.setPolicyTerm(getString(R.string.default_term_duration));
                        compareThirdRequestModel.setLiability(getString(R.string.default_coverage));
                        compareThirdRequestModel.setPersonCouponUsed(String.valueOf(0));
                        compareThirdRequestModel.setLastPolicyDiscountYear(String.valueOf(0));
                        compareThirdRequestModel.setPropertyCouponUsed(String.valueOf(0));

                        // Takes the first CarMainRes whose type equals the selected car type, or
                        // null if none matches, and passes it either way. getCarTotalModel is set
                        // by the car-selection callback, and that callback must have run for the
                        // brand check to pass.
                        CarMainRes carMainRes = null;
                        for (int i = 0; i < carMainResList.size(); i++) {
                            if (carMainResList.get(i).getType().equals(compareThirdRequestModel.getCarTotalModel().getCarType())) {
                                carMainRes = carMainResList.get(i);
                                break;
                            }
                        }
                        intent.putExtra("carMainRes", carMainRes);
                        intent.putExtra("compareModelRequest", compareThirdRequestModel);
                        startActivity(intent);

                        // The event name is also stored in the bundle under "compare-btn".
                        Bundle params = new Bundle();
                        // The step-3 launch below logs "compare-three-step" instead.
                        params.putString("compare-btn", "compare-two-step");
                        firebaseAnalytics.logEvent("compare-two-step", params);
                    } else {
                        //collapse
                        MainActivity.collapse(secondStepView);

                        if (compareStatus) {
                            nextBtn.setBackgroundResource(R.drawable.background_compare_btn);
                        } else {
                            nextBtn.setBackgroundResource(R.drawable.background_un_active_compare_btn);
                        }


                        nextBtn.setText(getString(R.string.compare));
                        //expand
                        MainActivity.expand(thirdStepView);

                        indicatorTxt.setText(getString(R.string.three) + " " + getString(R.string.from) + " " + getString(R.string.three));

                        stepNumber += 1;
                    }

                } else {
                    mainDiscountView.setBackgroundResource(R.drawable.background_red);
                }
            } else {
                mainExpirationView.setBackgroundResource(R.drawable.background_red);
            }
        }

        //three step
        else if (stepNumber == 3) {               //compare

            // Step three checks person, then property, then prior discount. It keeps the user's
            // three choices and only defaults the policy term and liability. stepNumber stays at 3
            // after launching, so the form is unchanged when the user returns.
            if (personStatus) {
                if (financialStatus) {
                    if (priorDiscountStatus) {
                        Intent intent = new Intent(getActivity(), ThirdCompareActivity.class);

                        //default value
                        compareThirdRequestModel.setPolicyTerm(getString(R.string.default_term_duration));
                        compareThirdRequestModel.setLiability(getString(R.string.default_coverage));

                        CarMainRes carMainRes = null;
                        for (int i = 0; i < carMainResList.size(); i++) {
                            if (carMainResList.get(i).getType().equals(compareThirdRequestModel.getCarTotalModel().getCarType())) {
                                carMainRes = carMainResList.get(i);
                                break;
                            }
                        }
                        intent.putExtra("carMainRes", carMainRes);
                        intent.putExtra("compareModelRequest", compareThirdRequestModel);
                        startActivity(intent);

                        Bundle params = new Bundle();
                        params.putString("compare-btn", "compare-three-step");
                        firebaseAnalytics.logEvent("compare-three-step", params);
                    }else{
                        mainPriorDiscountView.setBackgroundResource(R.drawable.background_red);
                    }
                } else {
                    mainFinancialView.setBackgroundResource(R.drawable.background_red);
                }
            } else {
                mainPersonCouponView.setBackgroundResource(R.drawable.background_red);
            }
        }
    }

    /**
     * Moves back one step, from 3 to 2 or from 2 to 1. On step one it does nothing. Next always
     * reverts to its primary "next" look, and the indicator total follows threeStepStatus.
     */
    private void priorBtnAction() {

        if (stepNumber == 2) {
            //collapse
            MainActivity.collapse(secondStepView);

            // Back looks inactive on step one because pressing it there has no effect.
            priorBtn.setBackgroundResource(R.drawable.background_un_active_btn);

            nextBtn.setBackgroundResource(R.drawable.background_primary_btn);

            nextBtn.setText(getString(R.string.next));

            //expand
            MainActivity.expand(firstStepView);

            if (threeStepStatus == true) {
                indicatorTxt.setText(getString(R.string.one) + " " + getString(R.string.from) + " " + getString(R.string.three));
            } else {
                indicatorTxt.setText(getString(R.string.one) + " " + getString(R.string.from) + " " + getString(R.string.two));
            }

            stepNumber -= 1;

        } else if (stepNumber == 3) {

            //collapse
            MainActivity.collapse(thirdStepView);

            nextBtn.setBackgroundResource(R.drawable.background_primary_btn);

            nextBtn.setText(getString(R.string.next));

            if (threeStepStatus == true) {
                indicatorTxt.setText(getString(R.string.two) + " " + getString(R.string.from) + " " + getString(R.string.three));
            } else {
                indicatorTxt.setText(getString(R.string.two) + " " + getString(R.string.from) + " " + getString(R.string.two));
            }

            //expand
            MainActivity.expand(secondStepView);

            stepNumber -= 1;
        }
    }

    /**
     * Usage, production year, discount and the step-three openers all set fieldEnum first, because
     * the shared dialog callback dispatches on it.
     */
    private void openUsageView() {
        fieldEnum = MainActivity.fieldName.USAGE;
        openListFragment(getUsageList(), false);
    }

    /**
     * Opens a date picker that allows future dates and starts on the current date from
     * PersianDate. On a pick it stores a slash-separated year/month/day slug and a version built
     * with the month name. It shows the date with Persian digits and opens the discount dialog if
     * no discount has been chosen yet.
     */
    private void openExpirationView() {
        mainExpirationView.setBackground(null);
        fieldEnum = MainActivity.fieldName.EXPIRATION;

        DatePicker.Builder builder = new DatePicker.Builder()
                .theme(R.style.DialogTheme)
                .future(true);

        date = new PersianDate();
        builder.date(date.getDay(), date.getMonth(), date.getYear());

        builder.build(new DateSetListener() {
            @Override
            public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {
                date.setDate(day, month, year);
                // The slug is year, slash, month, slash, day, with no zero padding, so month 3 and
                // day 5 give a month part of "3" and a day part of "5".
                expirationSlug = date.getYear() + getString(R.string.slash) + date.getMonth() + getString(R.string.slash) + date.getDay();

                compareThirdRequestModel.setExpDate(expirationSlug);
                String[] monthList = getContext().getResources().getStringArray(R.array.month_list);
                for (int i = 0; i < monthList.length; i++) {
                    // month is 1-based, monthList 0-based.
                    if (i == month - 1) {
                        // The day, month name and year are joined with no separators.
                        compareThirdRequestModel.setExpDateFa(day + monthList[i] + year);
                    }
                }

                //set view
                int monthNumber = date.getMonth() - 1;
                // The same index as the loop above: month 1 maps to monthList[0], and month 12 to
                // monthList[11].
                expirationTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), date.getDay() + " " + monthList[monthNumber] + " " + date.getYear()));
                expirationTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));

                if (!expirationStatus) {
                    mainExpirationView.setBackground(null);
                }

                //open discount view
                if (!discountStatus) {
                    openDiscountView();
                }
                expirationStatus = true;
            }
        }).show(getActivity().getSupportFragmentManager(), "");
    }

    private void openProductionView() {
        fieldEnum = MainActivity.fieldName.PRODUCTION_YEAR;
        openListFragment(getProductionYearList(), false);
    }

    private void openDiscountView() {
        fieldEnum = MainActivity.fieldName.DISCOUNT;
        openListFragment(getDiscountList(), false);
    }

    private void openPersonView() {
        fieldEnum = MainActivity.fieldName.PERSON_COUPON;
        openListFragment(getPersonList(), false);
    }

    /**
     * The property coupon dialog offers the same option arrays as the person coupon dialog.
     */
    private void openPropertyView() {
        fieldEnum = MainActivity.fieldName.PROPERTY_COUPON;
        openListFragment(getPersonList(), false);
    }

    /**
     * The prior-discount dialog offers the same options as the step-two discount.
     */
    private void openPriorDiscountView() {
        fieldEnum = MainActivity.fieldName.PRIOR_DISCOUNT;
        openListFragment(getDiscountList(), false);
    }

    //open car selection dialog fragment
    private void openCarFragmentView(boolean brandSelectStatus) {

        // The arguments carry the starting car model, whether brand selection is wanted, and the
        // vehicle groups. The cast to Serializable succeeds only if the list's runtime class is
        // serializable.
        CarFragment carFragment = new CarFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("carTotalModel", carTotalModel);
        bundle.putBoolean("carBrandSelectStatus", brandSelectStatus);
        bundle.putSerializable("carMainList", (Serializable) carMainResList);
        carFragment.setArguments(bundle);

        // Applies the chosen car. Brand counts as set when getBrandEn is non-null, and model when
        // the model's getNameEn is non-null. For any type other than car, the usage row is greyed,
        // made unclickable and usageStatus is forced true, so step one passes without a usage.
        // Choosing car again re-enables the row but leaves usageStatus as it was.
        carFragment.setCarModelListener(new CarModelListener() {
            @Override
            public void carModelListener(CarTotalModel carTotalModel, CarBrandRes selectedBrandRes) {

                // Both backgrounds are cleared before the statuses are recomputed, so the first
                // callback removes red marks on both rows even if the model comes back unset.
                if (!carBrandStatus) {
                    mainCarBrandView.setBackground(null);
                }

                if (!carModelStatus) {
                    mainCarModelView.setBackground(null);
                }

                if (carTotalModel.getBrandEn() != null) {
                    carBrandStatus = true;
                } else {
                    carBrandStatus = false;
                }

                if (carTotalModel.getCarModelRes().getNameEn() != null) {
                    carModelStatus = true;
                } else {
                    carModelStatus = false;
                }

                if (carTotalModel.getCarType().equals(String.valueOf(MainActivity.carType.car))) {
                    usageView.setBackgroundResource(R.drawable.background_white);
                    usageView.setClickable(true);
                } else {
                    usageView.setBackgroundResource(R.drawable.background_gray);
                    usageView.setClickable(false);
                    usageStatus = true;
                }

                if (carTotalModel.getCarTypeName() != null) {

                }

                // The brand label joins the brand name and the vehicle type name around a dash.
                carBrandTxt.setText(carTotalModel.getBrandName() + " " + getString(R.string.dash) + " " + carTotalModel.getCarTypeName());
                carBrandTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));

                // The whole car model is stored. The compare launch later matches its car type
                // against carMainResList.
                compareThirdRequestModel.setCarTotalModel(carTotalModel);

                carModelTxt.setText(carTotalModel.getCarModelRes().getName());
                carModelTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));

                carBrandRes = selectedBrandRes;

            }
        });

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_out_down, R.anim.slide_out_up);
        fragmentTransaction.replace(R.id.main_dialog_fragment_view, carFragment).commit();

    }

    /**
     * Pairs each title with the slug at the same index. The slug array must be at least as long as
     * the title array, or indexing throws ArrayIndexOutOfBoundsException. Clearing first keeps
     * repeated opens from duplicating entries.
     */
    private List<StringModel> getDiscountList() {
        String discountSlugList[] = getResources().getStringArray(R.array.discount_slug_list);
        String discountTitleList[] = getResources().getStringArray(R.array.discount_list);

        discountList.clear();
        for (int i = 0; i < discountTitleList.length; i++) {
            discountList.add(new StringModel(discountTitleList[i], discountSlugList[i]));
        }

        return discountList;
    }

    /**
     * Serves both the person and the property coupon dialogs.
     */
    private List<StringModel> getPersonList() {

        String personSlugList[] = getResources().getStringArray(R.array.person_coupon_slug_list);
        String personTitleList[] = getResources().getStringArray(R.array.person_coupon_list);

        personList.clear();
        for (int i = 0; i < personTitleList.length; i++) {
            personList.add(new StringModel(personTitleList[i], personSlugList[i]));
        }

        return personList;
    }

    /**
     * Built the same way: titles paired by index with the slugs, after clearing the reused list.
     */
    private List<StringModel> getUsageList() {

        String usageSlugList[] = getResources().getStringArray(R.array.usage_list_slug);
        String usageTitleList[] = getResources().getStringArray(R.array.usage_list);

        usageList.clear();
        for (int i = 0; i < usageTitleList.length; i++) {
            usageList.add(new StringModel(usageTitleList[i], usageSlugList[i]));
        }

        return usageList;
    }

    /**
     * Year titles are paired by index with their slugs. The slug, not the title, is what reaches
     * setCarProduction.
     */
    private List<StringModel> getProductionYearList() {
        String yearSlugList[] = getResources().getStringArray(R.array.year_creation_slug);
        String yearList[] = getResources().getStringArray(R.array.year_creation);

        creationYearList.clear();

        for (int i = 0; i < yearList.length; i++) {
            creationYearList.add(new StringModel(yearList[i], yearSlugList[i]));
        }

        return creationYearList;
    }

    public CarModelListener getCarModelListener() {
        return carModelListener;
    }

    public void setCarModelListener(CarModelListener carModelListener) {
        this.carModelListener = carModelListener;
    }


    public StatusClickListener getStatusClickListener() {
        return statusClickListener;
    }

    /**
     * The host must call this before any list row is tapped, because every list dialog notifies
     * this listener when it opens and closes.
     */
    public void setStatusClickListener(StatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }
}

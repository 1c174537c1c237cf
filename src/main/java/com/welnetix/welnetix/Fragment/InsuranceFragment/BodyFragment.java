/*
 * Builds a two-step car body insurance form. Step one collects a production year, chosen from two
 * parallel string arrays, and a car value typed into a text field that a TextWatcher reformats
 * with thousands separators on each edit. Flags record which inputs are done. The next button's
 * background turns active only once both the year and the value are set. The prior button returns
 * from step two to step one by collapsing one step view, expanding the other and resetting the
 * indicator and buttons. The car list, when fetched, is stored in carLists for later use.
 */
package com.welnetix.welnetix.Fragment.InsuranceFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.SingletonRequest;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianEditText;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarMainRes;
import com.welnetix.welnetix.Model.StringModel;
import com.welnetix.welnetix.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BodyFragment extends Fragment {

    private RelativeLayout firstStepView, secondStepView, mainCarVariationView,
            mainCarBrandView, mainCarModelView, mainCreationYearView;
    private PersianEditText carVariationEdt;
    private PersianTextView indicatorTxt;
    /**
     * Holds which MainActivity.fieldName entry a list selection is for, set just before each list
     * is opened.
     */
    private Enum selectedField;
    /**
     * Completion flags for each input; carVariationStatus is set in the constructor rather than
     * here.
     */
    private boolean carModelStatus = false, carBrandStatus = false, creationYearStatus = false,
            carVariationStatus;
    private List<StringModel> creationYearList;
    private PersianButton nextBtn, priorBtn;
    private FirebaseAnalytics firebaseAnalytics;
    private List<CarMainRes> carLists;
    /**
     * -1 means no brand has been chosen; openCarModelView refuses to open the model list while it
     * is -1.
     */
    private int carBrandNumber = -1;
    private String carBrandString, carModelString;
    private String carBrandSlug, carModelSlug;
    private String creationYearSlug;
    /**
     * Current form step; the prior button acts only when this is 2 and brings it back to 1.
     */
    private int stepNumber = 1;
    /**
     * One list reused for the brand and model pickers; it is cleared before each open so earlier
     * entries do not carry over.
     */
    private ArrayList<StringModel> stringModelList = new ArrayList<>();

    public BodyFragment() {
        // Required empty public constructor
        creationYearList = new ArrayList<>();
        carVariationStatus = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_body, container, false);
        RelativeLayout carBrandView = (RelativeLayout) view.findViewById(R.id.body_car_brand_view);
        RelativeLayout carModelView = (RelativeLayout) view.findViewById(R.id.body_car_model_view);
        RelativeLayout creationYearView = (RelativeLayout) view.findViewById(R.id.body_creation_year_view);
        firstStepView = (RelativeLayout) view.findViewById(R.id.body_first_step_view);
        indicatorTxt = (PersianTextView) view.findViewById(R.id.body_indicator_number_txt);
        secondStepView = (RelativeLayout) view.findViewById(R.id.body_second_step_view);
        mainCarBrandView = (RelativeLayout) view.findViewById(R.id.body_car_brand_main_view);
        mainCarModelView = (RelativeLayout) view.findViewById(R.id.body_car_model_main_view);
        mainCreationYearView = (RelativeLayout) view.findViewById(R.id.body_creation_year_main_view);
        mainCarVariationView = (RelativeLayout) view.findViewById(R.id.body_car_value_main_view);
        PersianTextView carBrandTxt = (PersianTextView) view.findViewById(R.id.body_car_brand_txt);
        PersianTextView carModelTxt = (PersianTextView) view.findViewById(R.id.body_car_model_txt);
        carVariationEdt = (PersianEditText) view.findViewById(R.id.body_car_value_edt);
        PersianTextView creationYearTxt = (PersianTextView) view.findViewById(R.id.body_creation_year_txt);
        nextBtn = (PersianButton) view.findViewById(R.id.body_next_step_btn);
        priorBtn = (PersianButton) view.findViewById(R.id.body_prior_step_btn);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Shows the step indicator as "one from two" for the first step.
        indicatorTxt.setText(getString(R.string.one) + " " + getString(R.string.from) + " " + getString(R.string.two));
        carBrandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        carModelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        carVariationEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below would call afterTextChanged again and recurse, so the watcher is
                // detached while the text is rewritten and attached again afterwards.
                carVariationEdt.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();
                    Long longval;
                    // Commas from the previous formatting are stripped first so the text parses,
                    // for example "1,2345" becomes "12345" and is shown as "12,345".
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Empty text, stray characters, or more than 19 digits (beyond a long) throw
                    // NumberFormatException; the catch leaves the text as typed.
                    longval = Long.parseLong(originalString);
                    // Locale.US fixes the grouping separator to a comma whatever the device
                    // locale, which matches the comma stripping above on the next edit.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    //setting text after format to EditText
                    carVariationEdt.setText(formattedString);
                    // setText puts the cursor at the start, so it is moved to the end to let
                    // typing continue, for example "1234567" shown as "1,234,567" with the cursor
                    // after the last 7.
                    carVariationEdt.setSelection(carVariationEdt.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                carVariationEdt.addTextChangedListener(this);

                // The next button turns active only when the year has also been chosen. The value
                // is marked done and its highlight is cleared even when parsing failed.
                if (creationYearStatus) {
                    setBackGround(nextBtn, null, R.drawable.background_compare_btn);
                }
                carVariationStatus = true;
                mainCarVariationView.setBackground(null);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                // Logs an analytics event under the name "share_params" with this one parameter.
                params.putString("b", "carBodyCompare_two");
                firebaseAnalytics.logEvent("share_params", params);
            }
        });

        priorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only step two has a prior step. This reverses the move to step two: it swaps the
                // views, greys out the prior button, restores the next button's label and
                // background, and decrements the step.
                if (stepNumber == 2) {
                    MainActivity.collapse(secondStepView);
                    setBackGround(priorBtn, null, R.drawable.background_un_active_btn);
                    MainActivity.expand(firstStepView);
                    indicatorTxt.setText(getString(R.string.one) + " " + getString(R.string.from) + " " + getString(R.string.two));
                    nextBtn.setText(getString(R.string.next));
                    setBackGround(nextBtn, null, R.drawable.background_primary_btn);
                    stepNumber--;
                }
            }
        });

        creationYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedField = MainActivity.fieldName.PRODUCTION_YEAR;
                // Each tap rebuilds the year list through getCreationYearList before it is shown.
                openListFragment(getCreationYearList(), false);
            }
        });

        return view;
    }

    private void openCarModelView() {
        selectedField = MainActivity.fieldName.CAR_MODEL;
        // The model list is opened only after a brand has been picked; selectedField is updated
        // either way.
        if (carBrandNumber != -1) {
            stringModelList.clear();
            openListFragment(stringModelList, true);
        }
    }

    private void openCarBrandView() {
        selectedField = MainActivity.fieldName.CAR_BRAND;
        stringModelList.clear();
        openListFragment(stringModelList, true);
    }

    /**
     * The button takes precedence: the layout is styled only when the button is null, and nothing
     * happens when both are null.
     */
    private void setBackGround(PersianButton persianBtn, RelativeLayout relativeLayout, int source) {
        if (persianBtn != null) {
            persianBtn.setBackgroundResource(source);
        } else {
            if (relativeLayout != null) {
                relativeLayout.setBackgroundResource(source);
            }
        }
    }

    /**
     * The pattern uses the default locale's symbols, and setText here fires the TextWatcher, which
     * reformats the text with US symbols, for example 25000000 as "25,000,000".
     */
    private void setCarFormatter(int carVariation) {
        DecimalFormat formatter = new DecimalFormat("#,###,###,###");
        carVariationEdt.setText(formatter.format(carVariation));
    }

    private void openListFragment(List<StringModel> stringModel, boolean carFragment) {
    }

    private void getCarDataList() {
        ApiService orderApiService = SingletonRequest.getInstance().apiService();
        Call<List<CarMainRes>> mainCarListCall = orderApiService.getMainCarList();
        // Runs asynchronously; only a successful response replaces carLists, with a body that may
        // be null. Errors and failures leave it unchanged.
        mainCarListCall.enqueue(new Callback<List<CarMainRes>>() {
            @Override
            public void onResponse(Call<List<CarMainRes>> call, Response<List<CarMainRes>> response) {
                if (response.isSuccessful()) {
                    carLists = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<CarMainRes>> call, Throwable t) {
            }
        });
    }

    private List<StringModel> getCreationYearList() {
        // The two arrays are paired by index, the label from year_creation and the slug from
        // year_creation_slug. The slug array must be at least as long as the label array or the
        // loop throws ArrayIndexOutOfBoundsException.
        String[] yearSlugList = getResources().getStringArray(R.array.year_creation_slug);
        String[] yearList = getResources().getStringArray(R.array.year_creation);
        for (int i = 0; i < yearList.length; i++) {
            creationYearList.add(new StringModel(yearList[i], yearSlugList[i]));
        }
        return creationYearList;
    }

}

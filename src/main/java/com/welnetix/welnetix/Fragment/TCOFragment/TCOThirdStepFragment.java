/*
 * Collects the address details of one order step: the delivery province, city, address and phone,
 * plus which address is printed on the policy (the delivery address, the previous policy's, or
 * another address with its own province, city and text). onCreateView restores a TCOAddressModel
 * from the arguments, highlights the saved address kind and wires the pickers. Province and city
 * picks pass through shared RecyclerViews into addressModel, and a province pick also fills the
 * city list that its city picker shows later. nextStepModelAction checks the fields and hands
 * addressModel to thirdStepClickListener with false; the back button hands it over with true.
 */
package com.welnetix.welnetix.Fragment.TCOFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Adapter.TCOAdapter.TCOCityProvinceAdapter;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianEditText;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOCityClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOThirdStepClickListener;
import com.welnetix.welnetix.Model.InitialModel.InitialCityRes;
import com.welnetix.welnetix.Model.InitialModel.InitialProvinceModel;
import com.welnetix.welnetix.Model.TCOModel.TCOAddressModel;
import com.welnetix.welnetix.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * All user choices live in addressModel, and the view fields are written from it when the view is
 * built and read from it when the step is left.
 */
public class TCOThirdStepFragment extends Fragment {

    private PersianTextView cityTxt , provinceTxt, termCityTxt , termProvinceTxt;
    private PersianEditText addressEdt , phoneEdt , phoneCodeEdt , termAddressEdt;
    private PersianButton priorTermBtn , sendAddressBtn , newAddressBtn;
    private Button closeRecyclerBtn;
    private CardView sendAddressCard , priorTermCard , newAddressCard;

    private RelativeLayout newAddressLayout;

    private RecyclerView provinceRecycler , cityRecycler;

    private TCOCityProvinceAdapter cityAdapter , provinceAdapter;

    /**
     * The one object that every picker, the kind buttons and the next and back buttons write to;
     * it is taken from the arguments or created fresh in onCreateView.
     */
    private TCOAddressModel addressModel;
    /**
     * Cities of the delivery province, replaced by the delivery province picker; it stays empty
     * until a province is picked in this fragment instance, even when a saved city name is shown.
     */
    private List<InitialCityRes> cityList = new ArrayList<>();
    /**
     * Cities of the term province, filled by the term province picker in the same way as cityList
     * and shown only by the term city picker.
     */
    private List<InitialCityRes> termCityList = new ArrayList<>();
    /**
     * Province choices shown by both province pickers, read from the "provinceList" argument.
     */
    private List<InitialCityRes> provinceList = new ArrayList<>();
    /**
     * Per-province city lists that a picked province slug is matched against by province name; it
     * is only assigned when arguments are present.
     */
    private List<InitialProvinceModel> initialProvinceModelList;
    private boolean cityStatus = false;
    private boolean provinceStatus = false;

    private TCOCityClickListener cityClickListener;
    private TCOThirdStepClickListener thirdStepClickListener;

    /**
     * Obtained at the end of onCreateView and used only when the other-address branch of the next
     * step succeeds.
     */
    private FirebaseAnalytics firebaseAnalytics;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment manager
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_tco_third_step , container , false);
        RelativeLayout provinceCodeLayout = (RelativeLayout) view.findViewById(R.id.tco_third_step_phone_code_view);
        addressEdt = (PersianEditText) view.findViewById(R.id.tco_third_step_address_edt);
        phoneEdt = (PersianEditText) view.findViewById(R.id.tco_third_step_phone_code_edt);
        termAddressEdt = (PersianEditText) view.findViewById(R.id.tco_third_step_term_address_edt);
        CardView cityCard = (CardView) view.findViewById(R.id.tco_third_step_city_card);
        CardView termCityCard = (CardView) view.findViewById(R.id.tco_third_step_term_city_card);
        CardView provinceCard = (CardView) view.findViewById(R.id.tco_third_step_state_card);
        CardView termProvinceCard = (CardView) view.findViewById(R.id.tco_third_step_term_state_card);
        sendAddressBtn = (PersianButton) view.findViewById(R.id.tco_third_step_send_term_address_btn);
        priorTermBtn = (PersianButton) view.findViewById(R.id.tco_third_step_prior_term_address_btn);
        newAddressBtn = (PersianButton) view.findViewById(R.id.tco_third_step_new_term_address_btn);
        sendAddressCard = (CardView) view.findViewById(R.id.tco_third_step_send_term_address_card);
        priorTermCard = (CardView) view.findViewById(R.id.tco_third_step_prior_term_address_card);
        newAddressCard = (CardView) view.findViewById(R.id.tco_third_step_new_term_address_card);
        PersianButton actionNextStep = (PersianButton) view.findViewById(R.id.tco_third_step_action_next_btn);
        PersianButton actionBackStep = (PersianButton) view.findViewById(R.id.tco_third_step_action_back_btn);
        newAddressLayout = (RelativeLayout) view.findViewById(R.id.tco_third_step_new_term_address_layout);

        phoneCodeEdt = (PersianEditText)view.findViewById(R.id.tco_third_step_phone_code_txt);
        termCityTxt = (PersianTextView) view.findViewById(R.id.tco_third_step_term_city_txt);
        cityTxt = (PersianTextView) view.findViewById(R.id.tco_third_step_city_txt);
        cityRecycler = (RecyclerView) view.findViewById(R.id.tco_third_step_city_recycler);
        provinceRecycler = (RecyclerView) view.findViewById(R.id.tco_third_step_state_recycler);
        closeRecyclerBtn = (Button) view.findViewById(R.id.tco_third_step_close_Recycler_view_btn);
        provinceTxt = (PersianTextView) view.findViewById(R.id.tco_third_step_province_txt);
        termProvinceTxt = (PersianTextView) view.findViewById(R.id.tco_third_step_term_province_txt);

        // The arguments carry three serialized values under "addressModel", "provinceList" and
        // "mainProvinceList". When arguments exist, addressModel is read through its getters
        // straight away, so it must be present; each saved field is copied into its view only when
        // non-null, so missing ones keep the layout's default text.
        Bundle args = getArguments();
        if(args != null) {
            addressModel = (TCOAddressModel) args.getSerializable("addressModel");
            provinceList = (List<InitialCityRes>) args.getSerializable("provinceList");
            initialProvinceModelList = (List<InitialProvinceModel>) args.getSerializable("mainProvinceList");

            if(addressModel.getCity() != null) {
                cityTxt.setText(addressModel.getCity());
            }
            if(addressModel.getProvince() != null) {
                provinceTxt.setText(addressModel.getProvince());
            }
            if(addressModel.getTermCity() != null) {
                termCityTxt.setText(addressModel.getTermCity());
                // A saved term city makes the "other address" section visible. The saved kind
                // below then opens or closes it.
                newAddressLayout.setVisibility(View.VISIBLE);
            }
            if(addressModel.getTermProvince() != null) {
                termProvinceTxt.setText(addressModel.getTermProvince());
            }
            if(addressModel.getAddress() != null) {
                addressEdt.setText(addressModel.getAddress());
            }
            if(addressModel.getTermAddress() != null) {
                termAddressEdt.setText(addressModel.getTermAddress());
            }
            if(addressModel.getPhone() != null) {
                phoneEdt.setText(addressModel.getPhone());
            }
        }else {
            // Without arguments a blank model is used, provinceList stays the empty list and
            // initialProvinceModelList stays unset.
            addressModel = new TCOAddressModel();
        }

        // A new model starts with delivery_address, the card the layout highlights. A kind saved
        // by an earlier visit is selected again, which opens the "other address" section only for
        // other.
        if (addressModel.getTermAddressKind() == null) {
            addressModel.setTermAddressKind(TCOAddressModel.TermAddressKind.delivery_address);
        } else if (addressModel.getTermAddressKind().equals(TCOAddressModel.TermAddressKind.other)) {
            setAddressBackgroundSetter(newAddressCard, newAddressBtn, TCOAddressModel.TermAddressKind.other);
        } else if (addressModel.getTermAddressKind().equals(TCOAddressModel.TermAddressKind.previous_policy)) {
            setAddressBackgroundSetter(priorTermCard, priorTermBtn, TCOAddressModel.TermAddressKind.previous_policy);
        } else {
            setAddressBackgroundSetter(sendAddressCard, sendAddressBtn, TCOAddressModel.TermAddressKind.delivery_address);
        }

        provinceCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The delivery city and term city pickers share cityRecycler; each lists the cities of its
        // own province. termStatus decides which fields of addressModel the pick writes to.
        cityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDataToCityAdapter(false , cityList);
            }
        });
        termCityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDataToCityAdapter(true , termCityList);
            }
        });
        // Both province pickers show the same provinceList; termStatus only decides which
        // province, city and label fields the pick changes.
        provinceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDataToProvinceAdapter(false , provinceList);
            }
        });
        termProvinceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDataToProvinceAdapter(true , provinceList);
            }
        });
        // Each of the three kind buttons highlights its own card and stores its kind in
        // addressModel, which nextStepModelAction later branches on.
        sendAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAddressBackgroundSetter(sendAddressCard,sendAddressBtn, TCOAddressModel.TermAddressKind.delivery_address);
            }
        });
        priorTermBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAddressBackgroundSetter(priorTermCard,priorTermBtn, TCOAddressModel.TermAddressKind.previous_policy);
            }
        });
        newAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAddressBackgroundSetter(newAddressCard,newAddressBtn, TCOAddressModel.TermAddressKind.other);
            }
        });

        // Moving forward goes through the checks in nextStepModelAction, while moving back skips
        // them.
        actionNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextStepModelAction();
            }
        });
        actionBackStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current model is returned as it stands, so partly filled fields are kept for
                // a later visit to this step.
                thirdStepClickListener.thirdListener(addressModel , true);
            }
        });

        // Closing empties the items of whichever adapters have been created rather than detaching
        // them; a fresh adapter is built the next time a picker card is tapped.
        closeRecyclerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cityAdapter != null) {
                    cityAdapter.setItems(null);
                    cityAdapter.notifyDataSetChanged();
                }
                if(provinceAdapter != null) {
                    provinceAdapter.setItems(null);
                    provinceAdapter.notifyDataSetChanged();
                }
                closeRecyclerBtn.setVisibility(View.GONE);
            }
        });

        //Firebase Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        return view;
    }

    /**
     * Builds a fresh adapter on every open. The cityList parameter shadows the field, so the list
     * shown is the one passed at tap time, for example termCityList as the term province picker
     * last set it. The third argument is the slug the adapter marks as the current choice.
     */
    private void setDataToCityAdapter(boolean termStatus, List<InitialCityRes> cityList) {
        closeRecyclerBtn.setVisibility(View.VISIBLE);
        cityRecycler.setHasFixedSize(true);
        cityRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each picker marks its own stored city as selected.
        cityAdapter = new TCOCityProvinceAdapter(cityList, getContext(), termStatus ? addressModel.getTermCitySlug() : addressModel.getCitySlug(), new TCOCityClickListener() {
            @Override
            public void cityListener(String city, String citySlugString, String phonePreFix, boolean cityStatus) {
                // termStatus is captured from the enclosing call, so one adapter writes only to
                // the delivery fields or only to the term fields.
                if(!termStatus) {
                    addressModel.setCitySlug(citySlugString);
                    addressModel.setCity(city);
                    cityTxt.setText(city);
                    // Only a delivery city pick fills the phone code, with its digits converted by
                    // MainActivity.changeEnglishNumToPer; a term city pick leaves the phone code
                    // as it is.
                    if(phonePreFix != null) {
                        phoneCodeEdt.setText(MainActivity.changeEnglishNumToPer(getContext(), phonePreFix));
                    }
                }else {
                    addressModel.setTermCitySlug(citySlugString);
                    addressModel.setTermCity(city);
                    termCityTxt.setText(city);
                }
                // After a pick the close button is hidden and the list emptied, so the picker
                // shrinks away while the adapter stays attached.
                closeRecyclerBtn.setVisibility(View.GONE);
                cityAdapter.setItems(null);
                cityAdapter.notifyDataSetChanged();
            }
        });
        cityRecycler.setAdapter(cityAdapter);
    }

    /**
     * Works like setDataToCityAdapter but for provinces; besides storing the province, a pick
     * chooses which city list the matching city picker will show.
     */
    private void setDataToProvinceAdapter(boolean termStatus , List<InitialCityRes> provinceList) {
        provinceRecycler.setHasFixedSize(true);
        // Both recyclers get a new LinearLayoutManager here, so the city list also has a layout
        // manager whichever picker is opened first.
        provinceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        cityRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        closeRecyclerBtn.setVisibility(View.VISIBLE);
        provinceAdapter = new TCOCityProvinceAdapter(provinceList, getContext(), termStatus ? addressModel.getTermProvinceSlug() : addressModel.getProvinceSlug(), new TCOCityClickListener() {
            @Override
            public void cityListener(String province, String provinceSlugString, String phonePreFix, boolean provinceStatus) {
                // Matches the province name of each InitialProvinceModel against the picked slug,
                // not the display name. If nothing matches, the picker's city list keeps its
                // previous contents, so it can show the last province's cities or an empty list.
                for(int i=0 ; i<initialProvinceModelList.size() ; i++) {
                    if(initialProvinceModelList.get(i).getProvinceName().equals(provinceSlugString)) {
                        // No break, so with duplicate names the last match wins. The delivery and
                        // term provinces fill their own city lists.
                        if(!termStatus) {
                            cityList = initialProvinceModelList.get(i).getCities();
                        }else {
                            termCityList = initialProvinceModelList.get(i).getCities();
                        }
                    }
                }
                // Changing the province resets the city label to the "select city" prompt and
                // clears the stored city, so a city of the previous province is not kept.
                if(!termStatus) {
                    cityTxt.setText(R.string.select_city);
                    addressModel.setCity(null);
                    addressModel.setCitySlug(null);
                    // The province label and both province fields are set after the city fields
                    // are cleared, so the model never pairs the new province with a city of the
                    // old one.
                    provinceTxt.setText(province);
                    addressModel.setProvince(province);
                    addressModel.setProvinceSlug(provinceSlugString);
                    cityStatus = false;
                }else {
                    termCityTxt.setText(R.string.select_city);
                    addressModel.setTermCity(null);
                    addressModel.setTermCitySlug(null);
                    termProvinceTxt.setText(province);
                    addressModel.setTermProvince(province);
                    addressModel.setTermProvinceSlug(provinceSlugString);
                }
                // The same closing steps as a city pick, leaving the province adapter attached but
                // empty.
                closeRecyclerBtn.setVisibility(View.GONE);
                provinceAdapter.setItems(null);
                provinceAdapter.notifyDataSetChanged();
            }
        });
        provinceRecycler.setAdapter(provinceAdapter);

    }

    /**
     * Runs when the next button is tapped. It hides the keyboard, checks the fields in order and,
     * on success, stores the address texts and calls thirdStepClickListener with false.
     */
    private void nextStepModelAction() {
        // getCurrentFocus can return null when no view has focus, so the keyboard is hidden only
        // when a focused view supplies a window token.
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // A delivery city must be picked; changing the province clears the city picked before.
        if(addressModel.getCitySlug() == null) {
            Toast.makeText(getContext(), "شهر محل ارسال بیمه‌نامه را انتخاب نمائید.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The delivery address must be at least two characters. Checks run in order city, address,
        // phone, term address, and only the first failing one shows a toast.
        if(addressEdt.length() > 1) {
                // The phone must be 7 or 8 characters long as typed, for example 7 or 8 digits
                // pass while 6 or 9 show the phone toast.
                if (phoneEdt.length() == 7 || phoneEdt.length() == 8) {
                    // Phone and address are written to the model before the term address is
                    // checked, so they are kept even when the other-address check below then
                    // fails.
                    addressModel.setPhone(phoneEdt.getText().toString());
                    addressModel.setAddress(addressEdt.getText().toString());
                    // The branch follows the kind last stored by setAddressBackgroundSetter or by
                    // the defaulting in onCreateView, so the kind is never null here.
                    if (addressModel.getTermAddressKind().equals(TCOAddressModel.TermAddressKind.other)) {
                        if (termAddressEdt.length() > 1) {
                            if(thirdStepClickListener != null) {
                                addressModel.setTermAddress(termAddressEdt.getText().toString());
                                addressModel.setAddress(addressEdt.getText().toString());
                                addressModel.setTermAddressKind(TCOAddressModel.TermAddressKind.other);
                                // false tells the listener the step is done and moving forward,
                                // unlike the back button's true.
                                thirdStepClickListener.thirdListener(addressModel, false);
                                // The analytics event is logged only in this other-address branch,
                                // after the listener has been called.
                                Bundle bundle = new Bundle();
                                bundle.putString("complete-order-third-step", "complete-order-third-step");
                                firebaseAnalytics.logEvent("complete-order-third-step", bundle);
                            }
                        } else Toast.makeText(getContext(), "آدرس قابل درج در بیمه‌نامه را به درستی وارد نمائید.",
                                Toast.LENGTH_SHORT).show();
                    }else if(addressModel.getTermAddressKind().equals(TCOAddressModel.TermAddressKind.delivery_address)) {
                        // For the delivery kind no second address is asked for, so the term
                        // address is copied from the delivery address text.
                        addressModel.setTermAddressKind(TCOAddressModel.TermAddressKind.delivery_address);
                        addressModel.setTermAddress(addressEdt.getText().toString());
                        thirdStepClickListener.thirdListener(addressModel, false);
                    }else if(addressModel.getTermAddressKind().equals(TCOAddressModel.TermAddressKind.previous_policy)) {
                        addressModel.setTermAddressKind(TCOAddressModel.TermAddressKind.previous_policy);
                        addressModel.setTermAddress(addressEdt.getText().toString());
                        thirdStepClickListener.thirdListener(addressModel, false);
                    }
                }else Toast.makeText(getContext(), "شماره تلفن را به درستی وارد نمائید.", Toast.LENGTH_SHORT).show();
        }else Toast.makeText(getContext(), "آدرس ارسال بیمه‌نامه را به درستی وارد نمائید.",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets all three kind buttons to white with gray text and all three cards to white, then
     * marks the given pair green. Because of the reset, only the chosen pair stays highlighted
     * whatever was marked before. Called from onCreateView to restore a saved kind and from each
     * kind button.
     */
    private void setAddressBackgroundSetter(CardView cardView, PersianButton persianButton, TCOAddressModel.TermAddressKind addressKind) {
        sendAddressBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        priorTermBtn.setBackgroundColor(ContextCompat.getColor(getContext() , R.color.colorWhite));
        priorTermBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
        sendAddressBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
        newAddressBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        newAddressBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));

        sendAddressCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        priorTermCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        newAddressCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        persianButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorLightGreen));
        persianButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
        cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGreen));

        // Keeps the model's kind in step with the highlighted card, since nextStepModelAction
        // reads the kind from the model and not from the views.
        addressModel.setTermAddressKind(addressKind);

        // Only the other kind opens the extra address section through MainActivity.expand; the
        // other two kinds close it with MainActivity.collapse.
        if(addressKind.equals(TCOAddressModel.TermAddressKind.other)) {
            MainActivity.expand(newAddressLayout);
        }else {
            MainActivity.collapse(newAddressLayout);
        }
    }

    public TCOThirdStepClickListener getThirdStepClickListener() {
        return thirdStepClickListener;
    }

    /**
     * The host sets this listener to receive addressModel with a flag that is true for back and
     * false for next; the back button calls it without a null check, so it must be set before the
     * view is used.
     */
    public void setThirdStepClickListener(TCOThirdStepClickListener thirdStepClickListener) {
        this.thirdStepClickListener = thirdStepClickListener;
    }

    public TCOCityClickListener getCityClickListener() {
        return cityClickListener;
    }

    public void setCityClickListener(TCOCityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

}

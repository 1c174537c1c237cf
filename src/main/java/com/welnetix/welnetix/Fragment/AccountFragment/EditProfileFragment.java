/*
 * Lets the user view and edit their profile. The form is filled from the profile object that
 * ProfileFragment holds, and the province list comes from MainActivity. initViews wires every
 * listener. Picking a province loads its cities into cityList and sets cityStatus false, so saving
 * is blocked until a city of that province is picked. The save handler validates the national id,
 * email and city, copies the form into profileMainRes and calls patchSaveChange, whose callback
 * shows a toast and hides the loading overlay. The birth date comes from a picker fragment that
 * openDatePicker places in this layout's dialog container and the save handler removes.
 */
package com.welnetix.welnetix.Fragment.AccountFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Adapter.TCOAdapter.TCOCityProvinceAdapter;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianEditText;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Fragment.MainFragment.ProfileFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCODatePickerFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOFirstStepFragment;
import com.welnetix.welnetix.Interface.ClickListenerInterface.DoubleStringClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOCityClickListener;
import com.welnetix.welnetix.Model.InitialModel.InitialCityRes;
import com.welnetix.welnetix.Model.InitialModel.InitialProvinceModel;
import com.welnetix.welnetix.Model.UserModel.ProfileModel.ProfileAddressRes;
import com.welnetix.welnetix.Model.UserModel.ProfileModel.ProfileCityRes;
import com.welnetix.welnetix.Model.UserModel.ProfileModel.ProfileMainRes;
import com.welnetix.welnetix.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * fragment of edit profile in account tab
 */
public class EditProfileFragment extends Fragment{
    /**
     * ui all views
     */
    private RelativeLayout saveChange;
    private RelativeLayout loadingView;
    private AVLoadingIndicatorView loadingWheel;
    private PersianEditText nameEdt;
    private PersianEditText lastNameEdt;
    private PersianEditText fatherEdt;
    private PersianEditText nationalCodeEdt;
    private PersianEditText emailEdt;
    private PersianTextView cityTxt;
    private PersianTextView provinceTxt;
    private RecyclerView cityRecycler;
    private RecyclerView provinceRecycler;
    private Button closeRecyclerBtn;
    private PersianEditText phoneEdt;
    private PersianEditText addressEdt;
    private PersianEditText shebaEdt;
    private PersianButton birthDateBtn;
    /**
     * use this list for initialising city data
      */
    private List<InitialCityRes> cityList = new ArrayList<>();
    /**
     * use this list for initialising province data
     */
    private List<InitialCityRes> provinceList = new ArrayList<>();
    /**
     * use this list for connecting the city to the province
     */
    public List<InitialProvinceModel> mainProvinceList = new ArrayList<>();
    private CardView provinceCard;
    private CardView cityCard;
    /**
     * city and province adapter initialising
     */
    private TCOCityProvinceAdapter provinceAdapter;
    private TCOCityProvinceAdapter cityAdapter;
    /**
     * statuses of every field
     */
    private boolean nationalCodeStatus = true;
    private boolean emailStatus = true;
    /**
     * cityStatus starts true so a save that never touches the pickers passes the city check. The
     * province handler sets it false and the city handler sets it back to true. emailStatus and
     * nationalCodeStatus are recomputed on every save tap, so their starting values are only
     * defaults.
     */
    private boolean cityStatus = true;
    private boolean birthDateStatus = true;
    /**
     * models of : profile main , address , city
     */
    private ProfileMainRes profileMainRes;
    private ProfileAddressRes profileAddressRes;
    /**
     * initViews overwrites this with the profile's city, which may be null. The province handler
     * makes a new one when it is null.
     */
    private ProfileCityRes profileCityRes = new ProfileCityRes();
    /**
     * date picker fragment instance
     */
    private TCODatePickerFragment pickerFragment;
    /**
     * birth date initialising
     */
    private String birthDate;
    /**
     * Inflates the edit form and hands the view to initViews, which does all setup, so every field
     * and listener is ready before the view is returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_edit_profile, container, false);
        initViews(view);
        return view;
    }

    /**
     * function for initialising views
     * @param view for all view
     */
    private void initViews(View view){
        closeRecyclerBtn = (Button) view.findViewById(R.id.edit_profile_close_Recycler_btn);
        birthDateBtn = (PersianButton)view.findViewById(R.id.edit_profile_birth_date_btn);
        saveChange = (RelativeLayout) view.findViewById(R.id.edit_profile_save_btn);
        nameEdt = (PersianEditText) view.findViewById(R.id.edit_profile_name_edt);
        lastNameEdt = (PersianEditText) view.findViewById(R.id.edit_profile_family_edt);
        fatherEdt = (PersianEditText) view.findViewById(R.id.edit_profile_father_edt);
        nationalCodeEdt = (PersianEditText) view.findViewById(R.id.edit_profile_national_code_edt);
        emailEdt = (PersianEditText) view.findViewById(R.id.edit_profile_email_edt);
        cityRecycler = (RecyclerView) view.findViewById(R.id.edit_profile_city_recycler);
        provinceRecycler = (RecyclerView) view.findViewById(R.id.edit_profile_province_recycler);
        cityTxt = (PersianTextView) view.findViewById(R.id.edit_profile_city_txt);
        provinceTxt = (PersianTextView) view.findViewById(R.id.edit_profile_province_txt);
        phoneEdt = (PersianEditText) view.findViewById(R.id.edit_profile_phone_edt);
        addressEdt = (PersianEditText) view.findViewById(R.id.edit_profile_address_edt);
        shebaEdt = (PersianEditText) view.findViewById(R.id.edit_profile_shaba_edt);
        provinceCard = (CardView)view.findViewById(R.id.edit_profile_province_card);
        cityCard = (CardView)view.findViewById(R.id.edit_profile_city_card);
        loadingView = (RelativeLayout)view.findViewById(R.id.edit_profile_progress_view);
        loadingWheel = (AVLoadingIndicatorView)view.findViewById(R.id.edit_profile_progress_progress);
        // Both are static fields read by reference. When the province list is null, provinceList
        // stays empty and the province picker shows nothing.
        mainProvinceList = MainActivity.mainProvinceList;
        // profileMainRes is the same object ProfileFragment holds (a new one when none is loaded),
        // so the setters in the save handler change ProfileFragment's copy too, even when the
        // request fails.
        profileMainRes = ProfileFragment.profileMainRes;
        /*
         * set profile data below
         */
        if(mainProvinceList != null){
            // Each province is wrapped as an InitialCityRes holding its slug and Persian name,
            // with null as the third argument, so the same adapter class can show provinces and
            // cities.
            for(int i = 0 ; i < mainProvinceList.size() ; i++){
                InitialCityRes initialCityRes = new InitialCityRes(mainProvinceList.get(i).getProvinceName() , mainProvinceList.get(i).getProvinceNameFa() , null);
                provinceList.add(i , initialCityRes);
            }
        }else {
            getCityData();
        }
        if(profileMainRes != null){
            profileAddressRes = profileMainRes.getAddress();
            if(profileAddressRes != null){
                // The address may carry a null city. The null checks below still fill the text
                // fields; profileCityRes then stays null until a province is picked.
                profileCityRes = profileAddressRes.getCity();
                // Each field is filled only when the profile has a value, so otherwise the
                // layout's default text stays.
                if(profileAddressRes.getAddress()!= null)
                    addressEdt.setText(profileAddressRes.getAddress());
                if(profileCityRes != null )
                    provinceTxt.setText(profileCityRes.getProvinceNameFa());
                if(profileCityRes != null)
                    cityTxt.setText(profileCityRes.getNameFa());
            }else profileAddressRes = new ProfileAddressRes();
            // The birth date and national id are passed through MainActivity.changeEnglishNumToPer
            // for display only. The birth date stored in profileMainRes keeps the form it arrived
            // in.
            if(profileMainRes.getBirthDate() != null)
                birthDateBtn.setText(MainActivity.changeEnglishNumToPer(getContext() , profileMainRes.getBirthDate()));
            if(profileMainRes.getFirstName() != null ) nameEdt.setText(profileMainRes.getFirstName());
            if(profileMainRes.getLastName() != null )lastNameEdt.setText(profileMainRes.getLastName());
            if(profileMainRes.getFatherName() != null) fatherEdt.setText(profileMainRes.getFatherName());
            if(profileMainRes.getNationalId() != null)nationalCodeEdt.setText(MainActivity.changeEnglishNumToPer(getContext() , profileMainRes.getNationalId()));
            if(profileMainRes.getPhoneNum() != null)phoneEdt.setText(profileMainRes.getPhoneNum());
            if(profileMainRes.getShebaAccountNumber() != null)shebaEdt.setText(profileMainRes.getShebaAccountNumber());
        }else {
            // With no loaded profile, fresh objects are made so the save handler always has a
            // profile and address to fill.
            profileMainRes = new ProfileMainRes();
            profileAddressRes = new ProfileAddressRes();
        }
        // The overlay starts hidden and is shown only from a save tap until the request ends or
        // validation fails.
        hideLoadingView();
        cityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cityList field as it is at tap time. It is empty until a province has
                // been picked.
                setDataToCityAdapter(cityList);
            }
        });
        provinceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDataToProvinceAdapter(provinceList);
            }
        });
        birthDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });
        saveChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * close date picker
                 */
                if(pickerFragment != null){
                    // The picker is removed through the activity's fragment manager, the same one
                    // openDatePicker used to add it.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.remove(pickerFragment).commit();
                }
                // The overlay is shown before validation, and each failing branch below hides it
                // again. In the national id check, && binds tighter than ||, so an empty field
                // passes; otherwise the text must be 10 characters and pass
                // TCOFirstStepFragment.nationalIdValidation.
                showLoadingView();
                /**
                 * national id validation
                 */
                nationalCodeStatus = nationalCodeEdt.getText().toString().length() == 0
                        || nationalCodeEdt.getText().toString().length() == 10 && TCOFirstStepFragment.nationalIdValidation(nationalCodeEdt.getText().toString());
                /**
                 * if birth date is valid
                 */
                if(profileMainRes.getBirthDate() != null){
                    // A birth date is kept only if it has exactly 10 characters and a dash, as in
                    // 1370-05-12. Anything else, including a date that was never set, goes out as
                    // null.
                    if(profileMainRes.getBirthDate().length() != 10 || !profileMainRes.getBirthDate().contains("-") )
                        profileMainRes.setBirthDate(null);
                }else profileMainRes.setBirthDate(null);
                /**
                 * validation of email id
                 */
                emailStatus = emailEdt.getText().toString().length() == 0 || emailValidation(emailEdt.getText().toString());
                // Checks run in the order national id, email, city. The first one that fails hides
                // the overlay and shows its own toast, and no request is sent.
                if(nationalCodeStatus) {
                    if(emailStatus) {
                        if(cityStatus){
                            profileAddressRes.setCity(profileCityRes);
                            // The address is kept only when there is address text and a city.
                            // Otherwise the whole address object is dropped from the profile.
                            if(addressEdt.getText().toString().length() > 0){
                                if(profileAddressRes.getCity() != null){
                                    profileAddressRes.setAddress(addressEdt.getText().toString());
                                    profileMainRes.setAddress(profileAddressRes);
                                }else {
                                    profileMainRes.setAddress(null);
                                }
                            }else profileMainRes.setAddress(null);
                            // These fields are copied even when empty, so clearing a field
                            // replaces the old value with an empty string.
                            profileMainRes.setFirstName(nameEdt.getText().toString());
                            profileMainRes.setLastName(lastNameEdt.getText().toString());
                            profileMainRes.setFatherName(fatherEdt.getText().toString());
                            profileMainRes.setNationalId(nationalCodeEdt.getText().toString());
                            profileMainRes.setPhoneNum(phoneEdt.getText().toString());
                            // An empty sheba field leaves the earlier value in profileMainRes
                            // rather than clearing it.
                            if(shebaEdt.getText().toString().length() > 0)
                                profileMainRes.setShebaAccountNumber(shebaEdt.getText().toString());
                            // The overlay stays up here; only the request's callback hides it.
                            patchSaveChange();
                        }else {
                            hideLoadingView();
                            Toast.makeText(getContext() , "شهر به درستی انتخاب نشده است." , Toast.LENGTH_LONG).show();
                        }
                    }else {
                        hideLoadingView();
                        Toast.makeText(getContext() , "ایمیل به درستی وارد نشده است." , Toast.LENGTH_LONG).show();
                    }
                }else {
                    hideLoadingView();
                    Toast.makeText(getContext() , "کد ملی به درستی وارد نشده است." , Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * function for hiding loading view
     */
    private void hideLoadingView(){
        // smoothToHide animates the wheel out, while GONE removes the overlay and its space at
        // once.
        loadingWheel.smoothToHide();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * function for showing loading view
     */
    private void showLoadingView(){
        loadingWheel.smoothToShow();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * placeholder for loading city data, currently does nothing
     */
    private void getCityData() {
    }

    /**
     * validation of email
     * @param email email address
     * @return status of validation
     */
    private boolean emailValidation(String email){
       return email.length() > 4 && email.contains("@") && email.contains(".");
    }

    /**
     * validation of mobile number
     * @param mobileNumber mobile number
     * @return status of validation
     */
    private boolean mobileValidationNumber(String mobileNumber){
        // The length is checked first so substring(0, 2) never runs on a shorter string. For
        // example, 09123456789 has 11 characters and starts with 09, so it passes. Each failure
        // shows the same toast before returning false.
        if(mobileNumber.length() != 11){
            Toast.makeText(getContext() , "شماره موبایل به درستی وارد نشده است." , Toast.LENGTH_LONG).show();
            return false;
        }
        if(!mobileNumber.substring(0 , 2 ).equals("09")){
            Toast.makeText(getContext() , "شماره موبایل به درستی وارد نشده است." , Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * patch data to save changes
     */
    private void patchSaveChange(){
        // The request is sent with the headers that CustomHeaderAdder adds. The callback runs
        // later and does nothing if the fragment was detached before it returns.
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        // The whole profileMainRes, as the save handler left it, is passed to patchProfileData.
        // The object's fields have already been changed, whatever the result.
        Call<ProfileMainRes> profileMainResCall = apiService.patchProfileData(profileMainRes);
        profileMainResCall.enqueue(new Callback<ProfileMainRes>() {
            @Override
            public void onResponse(Call<ProfileMainRes> call, Response<ProfileMainRes> response) {
                if(!isAdded()) return;
                // Retrofit's isSuccessful means an HTTP code from 200 to 299. Any other code shows
                // the failure message, and the response body is not read.
                if(response.isSuccessful())
                    Toast.makeText(getContext() , getString(R.string.operation_succesful) , Toast.LENGTH_LONG).show();
                else Toast.makeText(getContext() , getString(R.string.operation_un_succesful) , Toast.LENGTH_LONG).show();
                hideLoadingView();
            }

            @Override
            public void onFailure(Call<ProfileMainRes> call, Throwable t) {
                if(!isAdded()) return;
                // Retrofit calls this when no HTTP response arrives, for example on a network
                // error. The overlay is hidden here as well, so it never stays up after a call
                // ends while the fragment is attached.
                hideLoadingView();
                Toast.makeText(getContext() , getString(R.string.network_connection_failed) , Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * open date picker
     */
    private void openDatePicker(){
        // Each tap makes a new picker. replace swaps out any earlier one in the container, and
        // pickerFragment keeps only the newest one for the save handler to remove.
        pickerFragment = new TCODatePickerFragment();
        pickerFragment.setDoubleStringListener(new DoubleStringClickListener() {
            @Override
            public void doubleStringListener(String firstString, String secondString) {
                // The first string becomes the stored birth date, which the save handler later
                // checks for 10 characters and a dash. The second string is only shown on the
                // button, after digit conversion.
                profileMainRes.setBirthDate(firstString);
                birthDate = firstString;
                birthDateBtn.setText(MainActivity.changeEnglishNumToPer(getContext() , secondString));
            }
        });
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.edit_profile_dialog_fragment_view, pickerFragment).commit();
    }

    /**
     * set adapter intro city recycler view
     * @param cityList list of cities
     */
    private void setDataToCityAdapter(List<InitialCityRes> cityList){
        // The close button is shown while a list is open and hidden again after an item is picked.
        closeRecyclerBtn.setVisibility(View.VISIBLE);
        cityRecycler.setHasFixedSize(true);
        cityRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The current city slug is passed so the adapter can use it; there is none while
        // profileCityRes is null.
        String citySlug = profileCityRes != null ? profileCityRes.getName() : null;
        // The click handler calls setters on profileCityRes without a null check. City items exist
        // only after a province pick, and the province handler creates profileCityRes when it is
        // null.
        cityAdapter = new TCOCityProvinceAdapter(cityList, getContext() ,citySlug , new TCOCityClickListener() {
            @Override
            public void cityListener(String city, String citySlugString , String phonePreFix ,  boolean status) {
                profileCityRes.setName(citySlugString);
                profileCityRes.setNameFa(city);
                cityTxt.setText(city);
                closeRecyclerBtn.setVisibility(View.GONE);
                // Setting the items to null and notifying empties the list, which closes it.
                // Setting cityStatus true lets the next save pass the city check.
                cityAdapter.setItems(null);
                cityStatus = true;
                cityAdapter.notifyDataSetChanged();
            }
        });
        cityRecycler.setAdapter(cityAdapter);
    }

    /**
     * set adapter into province recycler view
     * @param provinceList list of provinces
     */
    private void setDataToProvinceAdapter(List<InitialCityRes> provinceList){
        provinceRecycler.setHasFixedSize(true);
        provinceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        cityRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        closeRecyclerBtn.setVisibility(View.VISIBLE);
        String provinceSlug;
        if(profileCityRes != null)provinceSlug = profileCityRes.getProvinceName();
        else provinceSlug = null;
        provinceAdapter = new TCOCityProvinceAdapter(provinceList ,getContext() ,provinceSlug , new TCOCityClickListener() {
            @Override
            public void cityListener(String province, String provinceSlugString , String phonePreFix ,  boolean provinceStatus) {
                // Scans every province. If several share the slug, the last match wins; if none
                // match, cityList keeps its earlier cities.
                for(int i = 0 ; i < mainProvinceList.size() ; i++){
                    if(mainProvinceList.get(i).getProvinceName().equals(provinceSlugString)){
                        cityList = mainProvinceList.get(i).getCities();
                    }
                }
                // Picking a province blocks saving until one of its cities is picked. The previous
                // city's names stay in profileCityRes, but they cannot be sent while cityStatus is
                // false.
                cityStatus = false;
                cityTxt.setText(R.string.select_city);
                provinceTxt.setText(province);
                // Creates the city object when the profile had no city. That is also what lets the
                // city handler's setters run later.
                if(profileCityRes == null) profileCityRes = new ProfileCityRes();
                profileCityRes.setProvinceNameFa(province);
                profileCityRes.setProvinceName(provinceSlugString);
                closeRecyclerBtn.setVisibility(View.GONE);
                // Clears the province list the same way the city handler clears its list, so the
                // picker closes after a choice.
                provinceAdapter.setItems(null);
                provinceAdapter.notifyDataSetChanged();
            }
        });
        provinceRecycler.setAdapter(provinceAdapter);
    }

}

/*
 * Runs the account tab: a signed-out user logs in either with a phone number and an SMS code or
 * with a user name and password, and a signed-in user sees a profile panel with a reminder header
 * and a menu list. Both login paths save the returned token into database record 1 and into
 * CustomHeaderAdder.TOKEN, then call getProfileData, whose reply fills the reminder views and the
 * static profileMainRes and mobileNumber. The three login panels and the profile panel are swapped
 * by visibility. A sticky LogInEvent received between onStart and onStop also switches to the
 * profile panel. The EXIT menu item undoes all of this.
 */
package com.welnetix.welnetix.Fragment.MainFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnetix.welnetix.Activity.AccountActivity;
import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Adapter.ProfileAdapter.ProfileAdapter;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.Connection.SingletonRequest;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianEditText;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Fragment.ProfileFragment.LogInEvent;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StringClickListener;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;
import com.welnetix.welnetix.Model.StringModel;
import com.welnetix.welnetix.Model.UserModel.LogInModel.LogInMain;
import com.welnetix.welnetix.Model.UserModel.LogInModel.LogInRequest;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneLogInMain;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneLogInReq;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneSendSMSMain;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneSendSMSReq;
import com.welnetix.welnetix.Model.UserModel.ProfileModel.ProfileListModel;
import com.welnetix.welnetix.Model.UserModel.ProfileModel.ProfileMainRes;
import com.welnetix.welnetix.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only one of phoneView, verifyView, userNameView and profileView is meant to be visible at a
 * time; each handler hides the panel it leaves before showing the next.
 */
public class ProfileFragment extends Fragment {

    private PersianEditText phoneEdt, codeEdt, userEdt, userPasswordEdt;
    private RelativeLayout phoneView, verifyView, userNameView, reminderView;
    private ProgressWheel loadingWheel, progressWheel;
    private CoordinatorLayout profileView;
    private RecyclerView profileList;
    private List<StringModel> cityModelList = new ArrayList<>();
    /**
     * Drawable ids for the menu rows, matched by index to the entries of profile_title_list. It is
     * a field and getProfileItems only appends, so it grows on each call, but the first six
     * entries stay the same.
     */
    private List<Integer> imageIdList = new ArrayList<>();
    private FragmentTransaction fragmentTransaction;
    /**
     * Static, so the last fetched profile outlives this fragment instance. It is null until
     * getProfileData succeeds and again after log-out, and the EDIT_PROFILE item checks it.
     */
    public static ProfileMainRes profileMainRes;
    /**
     * Set only when a profile response has a non-null cell number and a non-zero day and month;
     * cleared at log-out.
     */
    public static String mobileNumber;
    private PersianTextView reminderTxt, reminderDayTxt, reminderDateTxt;

    private CollapsingToolbarLayout collapsingToolbarLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout holds every panel at once; the code below only toggles which one shows.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        loadingWheel = (ProgressWheel) view.findViewById(R.id.user_progress_wheel);
        PersianButton phoneSendPhoneNumberBtn = (PersianButton) view.findViewById(R.id.phone_log_in_send_phone_number_btn);
        PersianButton phoneLogInWithUserNameBtn = (PersianButton) view.findViewById(R.id.phone_log_in_with_username_btn);
        phoneEdt = (PersianEditText) view.findViewById(R.id.phone_log_in_phone_edt);
        phoneView = (RelativeLayout) view.findViewById(R.id.user_phone_log_in_view);

        PersianButton userLogInBtn = (PersianButton) view.findViewById(R.id.log_in_normal_btn);
        PersianButton userPhoneLogInBtn = (PersianButton) view.findViewById(R.id.log_in_phone_btn);
        userEdt = (PersianEditText) view.findViewById(R.id.log_in_user_name_edt);
        userPasswordEdt = (PersianEditText) view.findViewById(R.id.log_in_password_edt);
        progressWheel = (ProgressWheel) view.findViewById(R.id.log_in_loading);
        userNameView = (RelativeLayout) view.findViewById(R.id.user_log_in_username_view);

        codeEdt = (PersianEditText) view.findViewById(R.id.phone_verify_code_edt);
        verifyView = (RelativeLayout) view.findViewById(R.id.user_verify_code_view);
        PersianButton verifyLogInBtn = (PersianButton) view.findViewById(R.id.phone_verify_send_btn);
        PersianButton verifyResendBtn = (PersianButton) view.findViewById(R.id.phone_verify_resend_code_btn);
        PersianButton verifyUserNameBtn = (PersianButton) view.findViewById(R.id.phone_verify_username_btn);

        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.profile_collapse_view);
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.profile_appbar_view);

        profileList = (RecyclerView) view.findViewById(R.id.profile_recycler_view);
        profileView = (CoordinatorLayout) view.findViewById(R.id.user_profile_view);
        reminderTxt = (PersianTextView) view.findViewById(R.id.profile_reminder_txt);
        reminderDayTxt = (PersianTextView) view.findViewById(R.id.profile_reminder_day_txt);
        reminderView = (RelativeLayout) view.findViewById(R.id.profile_reminder_view);
        reminderDateTxt = (PersianTextView) view.findViewById(R.id.profile_reminder_date_txt);

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.profile_fab);

        // Assumes settings row 1 already exists, because getToken is called on the result with no
        // null check.
        GeneralDataBase generalDataBase = GeneralDataBase.findById(GeneralDataBase.class, 1);

        // A saved token means the user is still logged in, so the profile loads at once; otherwise
        // the phone-number panel shows first.
        if (generalDataBase.getToken() != null) {
            profileView.setVisibility(View.VISIBLE);
            getProfileData();
        } else
            phoneView.setVisibility(View.VISIBLE);

        // Sends the typed number for an SMS code. The loading wheel stays up until the request
        // either succeeds or fails.
        phoneSendPhoneNumberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingWheel.setVisibility(View.VISIBLE);
                loadingWheel.spin();
                postPhoneVerifyCodeLogIn(phoneEdt.getText().toString());
            }
        });

        phoneLogInWithUserNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneView.setVisibility(View.GONE);
                userNameView.setVisibility(View.VISIBLE);
            }
        });

        // Sends the code together with the number that is still in phoneEdt, so the verify step
        // depends on the phone panel's text not being cleared.
        verifyLogInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingWheel.setVisibility(View.VISIBLE);
                loadingWheel.stopSpinning();
                postLogInByVerify(codeEdt.getText().toString(), phoneEdt.getText().toString());
            }
        });

        // Returns to the phone panel so the user can ask for a new code; nothing is sent until the
        // send button is pressed again.
        verifyResendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyView.setVisibility(View.GONE);
                phoneView.setVisibility(View.VISIBLE);
            }
        });

        verifyUserNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyView.setVisibility(View.GONE);
                userNameView.setVisibility(View.VISIBLE);
            }
        });

        // Uses its own progressWheel, separate from the loadingWheel that the phone and verify
        // panels share.
        userLogInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.spin();
                postUserNameLogin(userEdt.getText().toString(), userPasswordEdt.getText().toString());
            }
        });

        userPhoneLogInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userNameView.setVisibility(View.GONE);
                phoneView.setVisibility(View.VISIBLE);
            }
        });

        // verticalOffset is 0 when the app bar is fully open and minus the total scroll range when
        // it is fully collapsed. For example, with a range of 300, an offset of -300 sums to 0 and
        // sets the app title. The isShow flag makes each title change happen once per crossing
        // rather than on every scroll event.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read lazily on the first callback, when the layout has been
                // measured, and then cached; -1 marks it as not read yet.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(getString(R.string.welnetix));
                    collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.RIGHT);
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(getReminderValue());
                    isShow = false;
                }
            }
        });

        // The floating button opens the same reminder screen as the REMINDER menu item.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AccountActivity.class);
                intent.putExtra("accountKey", "REMINDER");
                startActivity(intent);
            }
        });

        // The menu is built whether or not the user is logged in; it simply stays hidden inside
        // profileView until that panel is shown.
        setDataToProfileAdapter(getProfileItems());

        return view;
    }

    /**
     * Asks the server to text a code to phoneString. Only a successful HTTP response moves the
     * user on to the code panel. Any other response or a network failure leaves the phone panel
     * showing and just hides the wheel.
     */
    private void postPhoneVerifyCodeLogIn(String phoneString) {
        PhoneSendSMSReq phoneSendSMSReq = new PhoneSendSMSReq();
        phoneSendSMSReq.setPhoneNumber(phoneString);

        ApiService apiService = SingletonRequest.getInstance().apiService();
        Call<PhoneSendSMSMain> logInMainCall = apiService.postSendMessage(phoneSendSMSReq);
        logInMainCall.enqueue(new Callback<PhoneSendSMSMain>() {
            @Override
            public void onResponse(Call<PhoneSendSMSMain> call, Response<PhoneSendSMSMain> response) {
                if (response.isSuccessful()) {
                    phoneView.setVisibility(View.GONE);
                    verifyView.setVisibility(View.VISIBLE);
                }
                loadingWheel.stopSpinning();
                loadingWheel.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<PhoneSendSMSMain> call, Throwable t) {
                loadingWheel.stopSpinning();
                loadingWheel.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Exchanges the SMS code for a token. The mobileNumber parameter shadows the static field of
     * the same name, so the field is not written here.
     */
    private void postLogInByVerify(String confirmationCode, String mobileNumber) {
        ApiService apiService = SingletonRequest.getInstance().apiService();

        PhoneLogInReq phoneLogInReq = new PhoneLogInReq();
        phoneLogInReq.setPhoneNumber(mobileNumber);
        phoneLogInReq.setCode(confirmationCode);

        Call<PhoneLogInMain> phoneLogInMainCall = apiService.postPhoneLogIn(phoneLogInReq);
        phoneLogInMainCall.enqueue(new Callback<PhoneLogInMain>() {
            @Override
            public void onResponse(Call<PhoneLogInMain> call, Response<PhoneLogInMain> response) {
                // A successful HTTP reply with a null token is treated like a rejection: the
                // verify panel stays and only the wheel is hidden.
                if (response.isSuccessful()) {
                    if (response.body().getToken() != null) {
                        verifyView.setVisibility(View.GONE);
                        profileView.setVisibility(View.VISIBLE);
                        // Reloads row 1 rather than reusing the record read in onCreateView, so
                        // the save writes the current stored state.
                        GeneralDataBase generalDataBase = GeneralDataBase.findById(GeneralDataBase.class, 1);
                        generalDataBase.setToken(response.body().getToken());
                        generalDataBase.save();
                        // The static header token has to be set before getProfileData, because
                        // that request is built through CustomHeaderAdder.
                        CustomHeaderAdder.TOKEN = generalDataBase.getToken();
                        getProfileData();
                    }
                }
                // Runs for every response, successful or not, so the wheel never stays spinning
                // after a reply.
                loadingWheel.setVisibility(View.GONE);
                loadingWheel.stopSpinning();
            }

            @Override
            public void onFailure(Call<PhoneLogInMain> call, Throwable t) {
                // The user may have left the screen before the reply; then there is nothing to show
                // the message on.
                if (!isAdded())
                    return;
                Toast.makeText(getContext(), getString(R.string.network_connection_failed), Toast.LENGTH_SHORT).show();
                loadingWheel.setVisibility(View.GONE);
                loadingWheel.stopSpinning();
            }
        });

    }

    /**
     * Same flow as postLogInByVerify but with a user name and password sent through the plain
     * singleton service. It reports no network error to the user, only hiding progressWheel.
     */
    private void postUserNameLogin(String userName, String password) {
        LogInRequest logInRequest = new LogInRequest();
        logInRequest.setPassword(password);
        logInRequest.setUserName(userName);

        ApiService apiService = SingletonRequest.getInstance().apiService();
        Call<LogInMain> logInMainCall = apiService.postLogIn(logInRequest);
        logInMainCall.enqueue(new Callback<LogInMain>() {
            @Override
            public void onResponse(Call<LogInMain> call, Response<LogInMain> response) {
                // body() is dereferenced only after isSuccessful. A successful reply without a
                // token leaves the user-name panel in place.
                if (response.isSuccessful()) {
                    if (response.body().getToken() != null) {
                        userNameView.setVisibility(View.GONE);
                        profileView.setVisibility(View.VISIBLE);
                        GeneralDataBase generalDataBase = GeneralDataBase.findById(GeneralDataBase.class, 1);
                        generalDataBase.setToken(response.body().getToken());
                        generalDataBase.save();
                        CustomHeaderAdder.TOKEN = generalDataBase.getToken();
                        getProfileData();
                    }
                }
                // Hidden for every response, including a non-null body with a null token.
                progressWheel.setVisibility(View.GONE);
                progressWheel.stopSpinning();
            }

            @Override
            public void onFailure(Call<LogInMain> call, Throwable t) {
                progressWheel.setVisibility(View.GONE);
                progressWheel.stopSpinning();
            }
        });
    }

    /**
     * Supplies the collapsed-toolbar title used while the app bar is not fully collapsed.
     */
    private String getReminderValue() {
        return " ";
    }

    /**
     * Pairs each string from profile_title_list with the same index in imageIdList and
     * profile_label_list. This requires the label array to be at least as long as the title array,
     * and at most six titles, or get(i) or the array index throws.
     */
    private List<ProfileListModel> getProfileItems() {
        imageIdList.add(R.drawable.user_profile);
        imageIdList.add(R.drawable.price_tag);
        imageIdList.add(R.drawable.ic_notifications_active_24dp);
        imageIdList.add(R.drawable.ic_attach_money_24dp);
        imageIdList.add(R.drawable.coins);
        imageIdList.add(R.drawable.exit);

        String[] titleList = getContext().getResources().getStringArray(R.array.profile_title_list);
        String[] labelList = getContext().getResources().getStringArray(R.array.profile_label_list);

        List<ProfileListModel> profileListModels = new ArrayList<>();

        // The title array sets the row count, and so the order of the resource arrays sets the
        // order of the menu.
        for (int i = 0; i < titleList.length; i++)
            profileListModels.add(new ProfileListModel(titleList[i], imageIdList.get(i), labelList[i]));

        return profileListModels;
    }

    /**
     * Fetches the logged-in user's profile through the token-bearing service. On success it caches
     * the body and fills the reminder header. A failed request changes nothing, so the reminder
     * views keep whatever they showed before.
     */
    private void getProfileData() {
        // Built per call through CustomHeaderAdder, unlike the login requests, so it picks up the
        // TOKEN set just before.
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<ProfileMainRes> profileMainResCall = apiService.getProfileData();
        profileMainResCall.enqueue(new Callback<ProfileMainRes>() {
            @Override
            public void onResponse(Call<ProfileMainRes> call, Response<ProfileMainRes> response) {
                // The user may have left the screen before the reply; its views and resources are
                // gone then.
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    profileMainRes = response.body();
                    reminderTxt.setText(getString(R.string.day_to_exp_date));
                    // A null remaining count hides the whole reminder block. Otherwise the number
                    // is shown after conversion by MainActivity.changeEnglishNumToPer.
                    if (profileMainRes.getProfileReminderRes().getRemaining() != null)
                        reminderDayTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(profileMainRes.getProfileReminderRes().getRemaining())));
                    else {
                        reminderView.setVisibility(View.GONE);
                    }
                    // Month names are looked up by a 1-based month number from the reply.
                    String[] monthList = getActivity().getResources().getStringArray(R.array.persian_months);
                    String month;
                    int monthNumber = profileMainRes.getProfileReminderRes().getMonth();

                    // Day 0 or month 0 means no reminder date. In that case the three reminder
                    // texts are hidden instead of indexing the month array.
                    if (profileMainRes.getProfileReminderRes().getDay() != 0 && profileMainRes.getProfileReminderRes().getMonth() != 0) {
                        // Month numbers start at 1, so month 3 reads monthList[2]. The text then
                        // becomes day, month name and year separated by spaces, for example "12
                        // <third name> 1399" before digit conversion.
                        month = monthList[monthNumber - 1];
                        reminderDateTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), profileMainRes.getProfileReminderRes().getDay() + " " +
                                month + " " + profileMainRes.getProfileReminderRes().getYear()));

                        // mobileNumber is only written when a date is present and the cell number
                        // is non-null, so it can keep an older value otherwise.
                        if (response.body().getCellNum() != null)
                            mobileNumber = response.body().getCellNum();

                    } else {
                        // reminderView itself stays visible here; only its three text children are
                        // hidden.
                        reminderDateTxt.setVisibility(View.GONE);
                        reminderTxt.setVisibility(View.GONE);
                        reminderDayTxt.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileMainRes> call, Throwable t) {

            }
        });
    }

    /**
     * Lays the menu out as a vertical list inside the collapsing layout. It turns off nested
     * scrolling so the outer CoordinatorLayout handles the scroll, and it routes each row's key to
     * a log-out or to AccountActivity.
     */
    private void setDataToProfileAdapter(List<ProfileListModel> items) {
        profileList.setLayoutManager(new LinearLayoutManager(getContext()));
        profileList.setHasFixedSize(true);
        profileList.setNestedScrollingEnabled(false);
        // The adapter reports the clicked row as a string key, which decides what happens below.
        ProfileAdapter profileAdapter = new ProfileAdapter(getContext(), items, new StringClickListener() {
            @Override
            public void stringClickListener(String itemKey) {

                // The EXIT item hides the profile panel, saves a null token and forgets the cached
                // profile, so the next user's pages don't show this one's data.
                if (itemKey.equals("EXIT")) {
                    profileView.setVisibility(View.GONE);
                    phoneView.setVisibility(View.VISIBLE);
                    profileMainRes = null;
                    mobileNumber = null;
                    GeneralDataBase generalDataBase = GeneralDataBase.findById(GeneralDataBase.class, 1);
                    generalDataBase.setToken(null);
                    generalDataBase.save();
                    CustomHeaderAdder.TOKEN = null;
                    // Removing the sticky LogInEvent stops it from being delivered again at the
                    // next onStart, which would otherwise reopen the profile panel after log-out.
                    EventBus.getDefault().removeStickyEvent(LogInEvent.class);
                } else {
                    // For any key other than EXIT the activity is started. The accountKey extra is
                    // added only for the keys matched below.
                    Intent intent = new Intent(getActivity(), AccountActivity.class);
                    if (itemKey.equals("EDIT_PROFILE")) {
                        // The EDIT_PROFILE key gets its extra only once a profile has been cached.
                        // Until then a long toast is shown instead.
                        if (profileMainRes != null)
                            intent.putExtra("accountKey", "EDIT_PROFILE");
                        else
                            Toast.makeText(getContext(), "در حال دریافت اطلاعات ...", Toast.LENGTH_LONG).show();
                    } else if (itemKey.equals("MY_ORDER"))
                        intent.putExtra("accountKey", "MY_ORDER");
                    else if (itemKey.equals("REMINDER"))
                        intent.putExtra("accountKey", "REMINDER");
                    else if (itemKey.equals("REFERRAL"))
                        intent.putExtra("accountKey", "REFERRAL");
                    else if (itemKey.equals("INCOME"))
                        intent.putExtra("accountKey", "INCOME");

                    // Runs after the key checks, including when no extra was added.
                    startActivity(intent);
                }

            }
        });
        profileList.setAdapter(profileAdapter);
    }

    /**
     * Being sticky, a LogInEvent posted before this fragment registers is delivered as soon as
     * onStart registers it, on the main thread, because it touches views.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN,
            sticky = true)
    public void onEvent(LogInEvent event) {
        // Shows the profile panel and refetches it, so a login made elsewhere in the app is
        // reflected here.
        profileView.setVisibility(View.VISIBLE);
        phoneView.setVisibility(View.GONE);
        getProfileData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the visible span, so events arriving while the fragment is
        // stopped wait as sticky events or are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must pair with the register in onStart, since EventBus rejects a second registration of
        // the same subscriber.
        EventBus.getDefault().unregister(this);
    }


}

/*
 * Runs a login panel with three sections: phone number entry, SMS code entry and username/password
 * entry. It moves between them by collapsing one section and expanding another through
 * MainActivity helpers. The phone path asks the server to send a code, starts a two-minute
 * countdown, then posts the code with the number; the username path posts the credentials
 * directly. A reply carrying a token stores it in GeneralDataBase record 1 and
 * CustomHeaderAdder.TOKEN, posts a sticky LogInEvent, reports true to the StatusClickListener and
 * removes the fragment. Each request shows the loading wheel until its reply or failure arrives.
 */
package com.welnetix.welnetix.Fragment.ProfileFragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.Connection.SingletonRequest;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianEditText;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneLogInMain;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneLogInReq;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneSendSMSMain;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneSendSMSReq;
import com.welnetix.welnetix.Model.UserModel.LogInUserNameModel.UserNameLogInMain;
import com.welnetix.welnetix.Model.UserModel.LogInUserNameModel.UserNameLogInReq;
import com.welnetix.welnetix.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogInDialogFragment extends Fragment {

    /**
     * These are the panel's screens. Every transition collapses the current section and expands
     * the next one.
     */
    private RelativeLayout mobileView;
    private RelativeLayout codeView;
    private RelativeLayout userNameView;
    private PersianEditText mobileEdt;
    private PersianEditText codeEdt;
    private PersianEditText userNameEdt;
    private PersianEditText passwordEdt;
    private PersianTextView timeTxt;
    private PersianTextView warningTxt;
    private StatusClickListener statusClickListener;
    /**
     * Set only once a code has been sent and null before that, which is why the navigation, close
     * and onDestroy paths check it before cancelling.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the number as typed, then is replaced by the server's form of it after a code is sent.
     * postDataToLogIn receives whichever value is current.
     */
    private String mobileNumber;
    private ProgressWheel loadingWheel;
    /**
     * True while the password is shown as plain text. Each tap of the eye button flips it after
     * switching the transformation.
     */
    private boolean passVisibleStatus = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_in_dialog, container, false);

        timeTxt = (PersianTextView) view.findViewById(R.id.log_in_dialog_code_time_txt);
        warningTxt = (PersianTextView) view.findViewById(R.id.log_in_dialog_warning_txt);

        mobileView = (RelativeLayout) view.findViewById(R.id.log_in_dialog_mobile_root_view);
        codeView = (RelativeLayout) view.findViewById(R.id.log_in_dialog_code_root_view);
        userNameView = (RelativeLayout) view.findViewById(R.id.log_in_dialog_username_root_view);

        PersianButton mobileContinueBtn = (PersianButton) view.findViewById(R.id.log_in_dialog_mobile_continue_btn);
        PersianButton mobileLogInByUserNameBtn = (PersianButton) view.findViewById(R.id.log_in_dialog_mobile_enter_by_username_btn);
        PersianButton codeLogInBtn = (PersianButton) view.findViewById(R.id.log_in_dialog_code_enter_btn);
        PersianButton codeLogInByUserNameBtn = (PersianButton) view.findViewById(R.id.log_in_dialog_code_enter_by_username_btn);
        PersianButton codeResendBtn = (PersianButton) view.findViewById(R.id.log_in_dialog_code_resend_code_btn);
        PersianButton userNameLogInBtn = (PersianButton) view.findViewById(R.id.log_in_dialog_username_enter_btn);
        PersianButton userNameLogInByMobileBtn = (PersianButton) view.findViewById(R.id.log_in_dialog_username_log_in_by_mobile_number_btn);
        mobileEdt = (PersianEditText) view.findViewById(R.id.log_in_dialog_mobile_mobile_number_edt);
        codeEdt = (PersianEditText) view.findViewById(R.id.log_in_dialog_code_edt);
        userNameEdt = (PersianEditText) view.findViewById(R.id.log_in_dialog_username_edt);
        passwordEdt = (PersianEditText) view.findViewById(R.id.log_in_dialog_password_edt);
        PersianButton closeBtn = (PersianButton) view.findViewById(R.id.log_in_dialog_close_btn);

        loadingWheel = (ProgressWheel) view.findViewById(R.id.log_in_dialog_loading_wheel);
        ImageButton visiblePasswordBtn = (ImageButton) view.findViewById(R.id.log_in_dialog_password_btn);


        mobileContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningTxt.setVisibility(View.GONE);
                MainActivity.hideKeyboard(getActivity());
                mobileNumber = mobileEdt.getText().toString();
                // Length is the only check before a request. For example, 10 characters show the
                // wrong-number warning and send nothing, while any 11 characters are sent.
                if (mobileNumber.length() == 11) {
                    startLoadingWheel();
                    sendConfirmationCode();
                } else {
                    warningTxt.setVisibility(View.VISIBLE);
                    warningTxt.setText(getString(R.string.mobile_number_is_wrong));
                }
            }
        });

        mobileLogInByUserNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningTxt.setVisibility(View.GONE);
                MainActivity.hideKeyboard(getActivity());
                MainActivity.collapse(mobileView);
                MainActivity.expand(userNameView);
            }
        });

        codeLogInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningTxt.setVisibility(View.GONE);
                MainActivity.hideKeyboard(getActivity());
                // The wheel started here is stopped in every callback of postDataToLogIn, on
                // success, wrong code or network failure.
                startLoadingWheel();
                postDataToLogIn(codeEdt.getText().toString(), mobileNumber);
            }
        });

        codeLogInByUserNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningTxt.setVisibility(View.GONE);
                MainActivity.hideKeyboard(getActivity());
                // Leaving the code section cancels the countdown. Otherwise its onFinish would
                // later collapse the code section and expand the mobile section over the username
                // section.
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                MainActivity.collapse(codeView);
                MainActivity.expand(userNameView);
            }
        });

        // Resend only returns to the mobile section. A new code is requested, and a fresh timer
        // started, when continue is pressed again.
        codeResendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningTxt.setVisibility(View.GONE);
                MainActivity.hideKeyboard(getActivity());
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                MainActivity.collapse(codeView);
                MainActivity.expand(mobileView);
            }
        });

        userNameLogInByMobileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningTxt.setVisibility(View.GONE);
                MainActivity.hideKeyboard(getActivity());
                MainActivity.collapse(userNameView);
                MainActivity.expand(mobileView);
            }
        });

        userNameLogInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningTxt.setVisibility(View.GONE);
                MainActivity.hideKeyboard(getActivity());
                startLoadingWheel();
                postUserNameLogIn(userNameEdt.getText().toString(), passwordEdt.getText().toString());
            }
        });


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.hideKeyboard(getActivity());
                // Closing reports false to the host, if a listener was set, then removes the
                // fragment.
                if (null != statusClickListener) {
                    statusClickListener.statusClickListener(false);
                }
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                closeFragment();
                warningTxt.setVisibility(View.GONE);
            }
        });

        visiblePasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PasswordTransformationMethod masks the characters;
                // HideReturnsTransformationMethod shows them as typed.
                if (passVisibleStatus) {
                    passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                passVisibleStatus = !passVisibleStatus;
            }
        });

        return view;
    }

    /**
     * Posts the username and password. A successful reply with a token logs the user in, and a
     * successful reply without one shows the wrong-credentials warning. A non-successful HTTP
     * status shows no warning and only stops the wheel.
     */
    private void postUserNameLogIn(String userName, String password) {
        ApiService apiService = SingletonRequest.getInstance().apiService();
        UserNameLogInReq userNameLogInReq = new UserNameLogInReq();
        userNameLogInReq.setUserName(userName);
        userNameLogInReq.setPassword(password);
        Call<UserNameLogInMain> userNameLogInMainCall = apiService.postUserNameLogIn(userNameLogInReq);
        userNameLogInMainCall.enqueue(new Callback<UserNameLogInMain>() {
            @Override
            public void onResponse(Call<UserNameLogInMain> call, Response<UserNameLogInMain> response) {
                // The reply can arrive after the fragment was removed. Returning early avoids
                // getString and view updates, since getString throws when the fragment is not
                // attached to an activity.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    if (null != response.body().getToken()) {
                        // The token is kept in the GeneralDataBase record with id 1. It is then
                        // copied into the static CustomHeaderAdder.TOKEN from the saved record.
                        GeneralDataBase generalDataBase = GeneralDataBase.findById(GeneralDataBase.class, 1);
                        generalDataBase.setToken(response.body().getToken());
                        generalDataBase.save();
                        CustomHeaderAdder.TOKEN = generalDataBase.getToken();
                        // A sticky event is retained by EventBus and delivered to subscribers that
                        // register later. This path also posts a plain Boolean true, which the
                        // phone path does not.
                        EventBus.getDefault().postSticky(new LogInEvent("Hey event subscriber!"));
                        EventBus.getDefault().post(true);
                        // Here the fragment is removed before the listener receives true. The
                        // phone path notifies the listener first and then removes the fragment.
                        closeFragment();
                        statusClickListener.statusClickListener(true);
                    } else {
                        warningTxt.setVisibility(View.VISIBLE);
                        warningTxt.setText(getString(R.string.username_or_password_wrong));
                    }
                }
                stopLoadingWheel();
            }

            @Override
            public void onFailure(Call<UserNameLogInMain> call, Throwable t) {
                stopLoadingWheel();
            }
        });
    }

    /**
     * Verifies the SMS code for the given number. Unlike the username path, a non-successful HTTP
     * status also shows the wrong-code warning, so either kind of rejection reads the same to the
     * user.
     */
    private void postDataToLogIn(String confirmationCode, String mobileNumber) {
        ApiService apiService = SingletonRequest.getInstance().apiService();
        PhoneLogInReq phoneLogInReq = new PhoneLogInReq();
        phoneLogInReq.setPhoneNumber(mobileNumber);
        phoneLogInReq.setCode(confirmationCode);
        Call<PhoneLogInMain> phoneLogInMainCall = apiService.postPhoneLogIn(phoneLogInReq);
        phoneLogInMainCall.enqueue(new Callback<PhoneLogInMain>() {
            @Override
            public void onResponse(Call<PhoneLogInMain> call, Response<PhoneLogInMain> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    if (null != response.body().getToken()) {
                        // A token means the code was accepted. The countdown is stopped so its
                        // onFinish cannot switch the panel back to the mobile section after login.
                        countDownTimer.cancel();
                        GeneralDataBase generalDataBase = GeneralDataBase.findById(GeneralDataBase.class, 1);
                        generalDataBase.setToken(response.body().getToken());
                        generalDataBase.save();
                        CustomHeaderAdder.TOKEN = generalDataBase.getToken();
                        EventBus.getDefault().postSticky(new LogInEvent("Hey event subscriber!"));
                        statusClickListener.statusClickListener(true);
                        closeFragment();
                    } else {
                        warningTxt.setVisibility(View.VISIBLE);
                        warningTxt.setText(getString(R.string.verify_code_is_wrong));
                    }
                } else {
                    warningTxt.setVisibility(View.VISIBLE);
                    warningTxt.setText(getString(R.string.verify_code_is_wrong));
                }
                stopLoadingWheel();
            }

            @Override
            public void onFailure(Call<PhoneLogInMain> call, Throwable t) {
                stopLoadingWheel();
            }
        });
    }

    /**
     * Asks the server to text a code to mobileNumber. Only a successful reply moves the panel on;
     * a non-successful status shows the wrong-number warning, and a network failure only stops the
     * wheel.
     */
    private void sendConfirmationCode() {
        ApiService apiService = SingletonRequest.getInstance().apiService();
        PhoneSendSMSReq phoneSendSMSReq = new PhoneSendSMSReq();
        phoneSendSMSReq.setPhoneNumber(mobileNumber);
        Call<PhoneSendSMSMain> phoneSendSMSMainCall = apiService.postSendMessage(phoneSendSMSReq);
        phoneSendSMSMainCall.enqueue(new Callback<PhoneSendSMSMain>() {
            @Override
            public void onResponse(Call<PhoneSendSMSMain> call, Response<PhoneSendSMSMain> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // The code section replaces the mobile section, and the countdown then limits
                    // how long the code can be entered before the panel returns.
                    MainActivity.expand(codeView);
                    MainActivity.collapse(mobileView);
                    // The server's form of the number is used for the code verification
                    mobileNumber = response.body().getData().getUser();
                    setDataToCountTimer();
                } else {
                    warningTxt.setVisibility(View.VISIBLE);
                    warningTxt.setText(getString(R.string.mobile_number_is_wrong));
                }
                stopLoadingWheel();
            }

            @Override
            public void onFailure(Call<PhoneSendSMSMain> call, Throwable t) {
                stopLoadingWheel();
            }
        });
    }

    /**
     * Counts down 120 seconds with a tick each second. Each tick shows the whole seconds left,
     * converted through MainActivity.changeEnglishNumToPer; for example 119500 ms left gives
     * 119500 / 1000 = 119. When the count ends, the panel returns to the mobile section, so a new
     * code must be requested.
     */
    private void setDataToCountTimer() {
        countDownTimer = new CountDownTimer(120 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                MainActivity.collapse(codeView);
                MainActivity.expand(mobileView);
            }
        }.

                start();
    }

    /**
     * The wheel is hidden as GONE as well as stopped, so it takes no layout space while idle.
     */
    private void stopLoadingWheel() {
        loadingWheel.stopSpinning();
        loadingWheel.setVisibility(View.GONE);
    }

    /**
     * Made visible before spinning starts, so the spin is on screen from the first frame.
     */
    private void startLoadingWheel() {
        loadingWheel.setVisibility(View.VISIBLE);
        loadingWheel.spin();
    }

    public StatusClickListener getStatusClickListener() {
        return statusClickListener;
    }

    public void setStatusClickListener(StatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }

    /**
     * The removal goes through the activity's support fragment manager. commit() schedules the
     * transaction rather than running it at once, so code after this call still runs on an
     * attached fragment.
     */
    private void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Registration follows the started lifetime. It registers in onStart and unregisters in
     * onStop, so each register is matched by one unregister.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancelling here stops a running countdown from updating timeTxt or switching sections after
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    // EventBus registration needs at least one subscriber method
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LogInEvent event) {
    }


}

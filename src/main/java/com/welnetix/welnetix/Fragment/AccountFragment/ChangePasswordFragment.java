/*
 * Lets the user change their password and ask for a confirmation code by SMS. onCreateView binds
 * the widgets, reads the phone number from the profile response that ProfileFragment holds in a
 * static field, and wires four button handlers. The change button checks that all three fields are
 * filled before putChangePassword sends them. The resend button shows the loading wheel and then
 * calls sendConfirmationCode. Both requests run asynchronously through Retrofit and report their
 * outcome in warningTxt, and each callback returns early once the fragment is no longer added.
 */
package com.welnetix.welnetix.Fragment.AccountFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.Connection.SingletonRequest;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianEditText;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Fragment.MainFragment.ProfileFragment;
import com.welnetix.welnetix.Model.UserModel.ChangePassword.ChangePasswordReq;
import com.welnetix.welnetix.Model.UserModel.ChangePassword.ChangePasswordRes;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneSendSMSMain;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneSendSMSReq;
import com.welnetix.welnetix.Model.UserModel.ProfileModel.ProfileMainRes;
import com.welnetix.welnetix.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment {
    private PersianEditText recentPassEdt, newPassEdt, reTypeNewPassEdt;
    private PersianButton resendBtn, changePassBtn;
    private ImageButton recentPassEye, newPassEye, reTypeNewPassEye;
    private PersianTextView warningTxt;
    /**
     * Each flag records whether its field currently shows plain text; false means the next tap on
     * its eye button reveals the characters.
     */
    private boolean recentPassStatus = false, newPassStatus = false, reTypePassStatus = false;
    private ProgressWheel loadingWheel;
    private ProfileMainRes profileMainRes;
    /**
     * Sent with the confirmation-code request; it stays null when no profile response was
     * available, and a successful send replaces it with the server's reply.
     */
    private String mobileNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_change_password, container, false);
        recentPassEdt = (PersianEditText) view.findViewById(R.id.change_pass_recent_pass_edt);
        newPassEdt = (PersianEditText) view.findViewById(R.id.change_pass_new_pass_edt);
        reTypeNewPassEdt = (PersianEditText) view.findViewById(R.id.change_pass_retype_new_pass_edt);
        changePassBtn = (PersianButton) view.findViewById(R.id.change_pass_action_btn);
        resendBtn = (PersianButton) view.findViewById(R.id.change_pass_resend_code_btn);
        recentPassEye = (ImageButton) view.findViewById(R.id.change_pass_recent_pass_btn);
        newPassEye = (ImageButton) view.findViewById(R.id.change_pass_new_pass_btn);
        reTypeNewPassEye = (ImageButton) view.findViewById(R.id.change_pass_retype_new_pass_btn);
        loadingWheel = (ProgressWheel) view.findViewById(R.id.change_pass_loading_wheel);
        warningTxt = (PersianTextView) view.findViewById(R.id.change_pass_warning_txt);



        // This is a static read, so the fragment keeps whatever profile ProfileFragment held when
        // this view was created; later profile loads are not seen here.
        profileMainRes = ProfileFragment.profileMainRes;
        if (profileMainRes != null) {
            mobileNumber = profileMainRes.getCellNum();
        }

        changePassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; whether the new password and its retype match is not
                // compared here, and all three values go to the server.
                if (recentPassEdt.getText().toString().length() > 0 && newPassEdt.getText().toString().length() > 0 && reTypeNewPassEdt.getText().toString().length() > 0) {
                    warningTxt.setText(getString(R.string.sending_data));
                    putChangePassword(recentPassEdt.getText().toString(), newPassEdt.getText().toString(), reTypeNewPassEdt.getText().toString());
                } else {
                    warningTxt.setText(getString(R.string.cant_empty_field));
                }
            }
        });

        resendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingWheel();
                sendConfirmationCode();
            }
        });

        recentPassEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the text is visible, PasswordTransformationMethod masks it again; otherwise
                // HideReturnsTransformationMethod shows the characters as typed, and the flag flip
                // makes the next tap reverse this.
                if (recentPassStatus)
                    recentPassEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                else
                    recentPassEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                recentPassStatus = !recentPassStatus;
            }
        });

        newPassEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the current-password field, tracked by newPassStatus.
                if (newPassStatus)
                    newPassEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                else
                    newPassEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPassStatus = !newPassStatus;
            }
        });

        reTypeNewPassEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle again, tracked by reTypePassStatus.
                if (reTypePassStatus)
                    reTypeNewPassEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                else
                    reTypeNewPassEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                reTypePassStatus = !reTypePassStatus;
            }
        });
        return view;
    }

    /**
     * Paired with hideProgressWheel, which the network callbacks call when a request ends.
     */
    private void showLoadingWheel() {
        loadingWheel.setVisibility(View.VISIBLE);
        loadingWheel.spin();
    }

    /**
     * Sends the current, new and retyped passwords as one request through the client built by
     * CustomHeaderAdder, whereas sendConfirmationCode uses the shared SingletonRequest client.
     */
    private void putChangePassword(final String recentPass, final String newPass, final String reNewPass) {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        ChangePasswordReq changePasswordReq = new ChangePasswordReq(recentPass, newPass, reNewPass);

        Call<ChangePasswordRes> changePasswordResCall = apiService.putChangePass(changePasswordReq);
        changePasswordResCall.enqueue(new Callback<ChangePasswordRes>() {
            @Override
            public void onResponse(Call<ChangePasswordRes> call, Response<ChangePasswordRes> response) {
                // The reply can arrive after the fragment is detached, and getString and the
                // widgets must not be touched then.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // On success the three fields are cleared so the form is empty for the next
                    // change.
                    recentPassEdt.setText("");
                    newPassEdt.setText("");
                    reTypeNewPassEdt.setText("");
                    hideProgressWheel();
                    warningTxt.setText(getString(R.string.change_password_succesfully));
                } else {
                    // On a non-2xx response the first entry of the error body's list is shown.
                    warningTxt.setText(new Gson().fromJson(response.errorBody().charStream(), ChangePasswordRes.class).getErrors().get(0));
                }
                // This runs after either branch, so the wheel stops whether the server accepted
                // the change or returned errors.
                hideProgressWheel();
            }

            @Override
            public void onFailure(Call<ChangePasswordRes> call, Throwable t) {
                if (!isAdded()) return;
                warningTxt.setText(getString(R.string.network_connection_failed));
            }
        });
    }

    /**
     * Asks the server to send a confirmation code to mobileNumber; the resend button has already
     * shown the wheel, and every branch below hides it.
     */
    private void sendConfirmationCode() {
        ApiService apiService = SingletonRequest.getInstance().apiService();
        PhoneSendSMSReq phoneSendSMSReq = new PhoneSendSMSReq();
        phoneSendSMSReq.setPhoneNumber(mobileNumber);
        final Call<PhoneSendSMSMain> phoneSendSMSMainCall = apiService.postSendMessage(phoneSendSMSReq);
        phoneSendSMSMainCall.enqueue(new Callback<PhoneSendSMSMain>() {
            @Override
            public void onResponse(Call<PhoneSendSMSMain> call, Response<PhoneSendSMSMain> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // The user value in the reply replaces mobileNumber, so a later resend uses
                    // the number the server returned instead of the profile's number.
                    mobileNumber = response.body().getData().getUser();
                    warningTxt.setText(getString(R.string.confirm_code_send_successfully));
                } else {
                    warningTxt.setText(getString(R.string.error_happened));
                }
                hideProgressWheel();
            }

            @Override
            public void onFailure(Call<PhoneSendSMSMain> call, Throwable t) {
                if (!isAdded()) return;
                // A network failure also stops the wheel that the resend button started, before
                // the message is shown.
                hideProgressWheel();
                warningTxt.setText(getString(R.string.network_connection_failed));
            }
        });
    }

    /**
     * INVISIBLE keeps the wheel's layout space, so neighbouring views do not shift when it hides.
     */
    private void hideProgressWheel() {
        loadingWheel.setVisibility(View.INVISIBLE);
        loadingWheel.stopSpinning();
    }
}

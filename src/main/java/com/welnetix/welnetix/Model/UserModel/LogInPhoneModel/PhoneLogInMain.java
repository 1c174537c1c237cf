/*
 * Response of the phone login call, pairing a data object and a status object with the token
 * string from the "token" key.
 */
package com.welnetix.welnetix.Model.UserModel.LogInPhoneModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneLogInMain implements Serializable {
    @Expose
    @SerializedName("data")
    private PhoneLogInData data;
    @Expose
    @SerializedName("status")
    private PhoneLogInStatus status;

    /**
     * token stays null when the response has no "token" key; it is the one field this class adds
     * over PhoneSendSMSMain, which uses the same data and status types.
     */
    @Expose
    @SerializedName("token")
    private String token;

    public PhoneLogInStatus getStatus() {
        return status;
    }

    public void setStatus(PhoneLogInStatus status) {
        this.status = status;
    }

    public PhoneLogInData getData() {
        return data;
    }

    public void setData(PhoneLogInData data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

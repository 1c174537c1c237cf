/*
 * Response of the SMS-sending step, with the same data and status shape as PhoneLogInMain but no
 * token. Java serialization of an instance succeeds only if its PhoneLogInData and
 * PhoneLogInStatus values are serializable too.
 */
package com.welnetix.welnetix.Model.UserModel.LogInPhoneModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneSendSMSMain implements Serializable{
    @Expose
    @SerializedName("data")
    private PhoneLogInData data;
    @Expose
    @SerializedName("status")
    private PhoneLogInStatus status;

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
}

package com.welnetix.welnetix.Model.UserModel.LogInPhoneModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that asks the server to send a confirmation code to a phone number.
 */
public class PhoneSendSMSReq implements Serializable {

    /**
     * A String, so the leading 0 of a number such as 09120000000 is kept.
     */
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    public PhoneSendSMSReq() {
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}

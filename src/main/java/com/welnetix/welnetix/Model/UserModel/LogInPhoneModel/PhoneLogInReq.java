/*
 * Holds a phone number and the code typed for it. The empty constructor leaves both fields null
 * until their setters run, and the object is written as JSON under phone_number and code.
 */
package com.welnetix.welnetix.Model.UserModel.LogInPhoneModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that checks a confirmation code for a phone number.
 */
public class PhoneLogInReq implements Serializable {

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("code")
    @Expose
    private String code;

    /**
     * Both fields stay null until set.
     */
    public PhoneLogInReq() {
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

package com.welnetix.welnetix.Model.UserModel.LogInPhoneModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The status part of the phone login responses. The app does not read it; the fields only document
 * its shape.
 */
public class PhoneLogInStatus implements Serializable {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("message")
    @Expose
    private String message;
}

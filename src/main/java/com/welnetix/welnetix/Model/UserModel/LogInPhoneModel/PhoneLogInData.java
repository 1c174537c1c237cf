package com.welnetix.welnetix.Model.UserModel.LogInPhoneModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The data part of the phone login responses. user holds the server's form of the phone number,
 * which later requests send back.
 */
public class PhoneLogInData implements Serializable {

    /**
     * Kept exactly as the server sent it. It stays null when the key is absent.
     */
    @SerializedName("user")
    @Expose
    private String user;

    public String getUser() {
        return user;
    }
}

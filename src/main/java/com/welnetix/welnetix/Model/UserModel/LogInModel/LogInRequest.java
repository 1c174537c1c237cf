package com.welnetix.welnetix.Model.UserModel.LogInModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for the username and password token login. Both fields are sent as given; a null one
 * is left out of the JSON.
 */
public class LogInRequest implements Serializable {

    /**
     * The JSON key is username in lower case, though the field is userName.
     */
    @SerializedName("username")
    @Expose
    private String userName;

    @SerializedName("password")
    @Expose
    private String password;

    /**
     * Starts with both fields null; set each before sending.
     */
    public LogInRequest() {
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

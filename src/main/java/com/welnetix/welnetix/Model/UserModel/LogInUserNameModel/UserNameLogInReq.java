package com.welnetix.welnetix.Model.UserModel.LogInUserNameModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for the username login of the login dialog; filled through its setters.
 */
public class UserNameLogInReq implements Serializable {

    /**
     * The key is username while the field is userName. The login tests fill it with a phone
     * number.
     */
    @SerializedName("username")
    @Expose
    private String userName;

    @SerializedName("password")
    @Expose
    private String password;

    /**
     * There is no constructor that takes both values, so set each one before sending.
     */
    public UserNameLogInReq() {
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

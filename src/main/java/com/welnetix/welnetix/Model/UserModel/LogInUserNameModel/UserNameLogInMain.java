package com.welnetix.welnetix.Model.UserModel.LogInUserNameModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Username login response. A null token means the username or password was rejected.
 */
public class UserNameLogInMain implements Serializable {

    /**
     * Check this first. A missing token key also leaves it null.
     */
    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}

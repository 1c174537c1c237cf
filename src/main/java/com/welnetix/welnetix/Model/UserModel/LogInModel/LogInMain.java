package com.welnetix.welnetix.Model.UserModel.LogInModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Token login response. The token stays null when the server answers without one.
 */
public class LogInMain implements Serializable {

    @SerializedName("token")
    @Expose
    private String token;

    /**
     * Check for null before storing or sending it.
     */
    public String getToken() {
        return token;
    }
}

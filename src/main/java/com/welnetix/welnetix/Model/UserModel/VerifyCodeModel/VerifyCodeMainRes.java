/*
 * Response to the code-verification call, holding a token, a data object, a status object and a
 * list of session id strings, each parsed by Gson from its own key.
 */
package com.welnetix.welnetix.Model.UserModel.VerifyCodeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VerifyCodeMainRes implements Serializable{
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("data")
    private VerifyCodeDataRes data;

    /**
     * sessionid is read from a JSON array of strings rather than a single value; it is null when
     * the key is absent and empty when the array is empty.
     */
    @Expose
    @SerializedName("sessionid")
    private List<String> sessionid;

    @Expose
    @SerializedName("status")
    private VerifyCodeStatusRes  status;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public VerifyCodeDataRes getData() {
        return data;
    }

    public void setData(VerifyCodeDataRes data) {
        this.data = data;
    }

    public List<String> getSessionid() {
        return sessionid;
    }

    public void setSessionid(List<String> sessionid) {
        this.sessionid = sessionid;
    }

    public VerifyCodeStatusRes getStatus() {
        return status;
    }

    public void setStatus(VerifyCodeStatusRes status) {
        this.status = status;
    }
}

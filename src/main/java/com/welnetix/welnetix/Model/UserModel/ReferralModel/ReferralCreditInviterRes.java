package com.welnetix.welnetix.Model.UserModel.ReferralModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The credit an invitation earned. state is one of inactive, active or used.
 */
public class ReferralCreditInviterRes implements Serializable {

    @SerializedName("state")
    @Expose
    private String state;

    /**
     * A primitive, so a missing value reads as 0 rather than null.
     */
    @SerializedName("value")
    @Expose
    private int value;

    public String getState() {
        return state;
    }

    public int getValue() {
        return value;
    }
}

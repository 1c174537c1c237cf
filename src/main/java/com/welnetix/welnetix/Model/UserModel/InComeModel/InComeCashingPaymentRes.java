package com.welnetix.welnetix.Model.UserModel.InComeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One cashing request of the income screen. created_date must be present, since its dashes are
 * replaced for display.
 */
public class InComeCashingPaymentRes implements Serializable {

    /**
     * An int, so a missing key reads as 0.
     */
    @SerializedName("amount")
    @Expose
    private int amount;

    @SerializedName("state")
    @Expose
    private String state;

    /**
     * A null date would throw when its dashes are replaced.
     */
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public int getAmount() {
        return amount;
    }

    public String getState() {
        return state;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}

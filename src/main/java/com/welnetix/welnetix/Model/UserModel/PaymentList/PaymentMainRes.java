package com.welnetix.welnetix.Model.UserModel.PaymentList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One payment in the payment list. created_date must be present, since its dashes are replaced for
 * display.
 */
public class PaymentMainRes implements Serializable {

    @SerializedName("created_date")
    @Expose
    private String createdDate;

    @SerializedName("state")
    @Expose
    private String state;

    /**
     * An int, so amounts above 2,147,483,647 do not fit. The list shows it grouped in threes,
     * 9000000 as 9,000,000.
     */
    @SerializedName("amount")
    @Expose
    private int amount;

    /**
     * Mapped but with no getter, so only Gson ever sets or writes it.
     */
    @SerializedName("tracking_code")
    @Expose
    private String trackingCode;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getState() {
        return state;
    }

    public int getAmount() {
        return amount;
    }
}

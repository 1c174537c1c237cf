/*
 * Maps one reminder from the server's JSON into fields read through getters. Only the expiry day
 * and month can be changed afterwards, through their setters. A missing int key leaves its field
 * at 0, and a missing string key leaves it null.
 */
package com.welnetix.welnetix.Model.UserModel.ReminderModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A saved reminder as the server returns it. exp_month counts from 1; message is set only when the
 * server has something to report.
 */
public class ReminderRes implements Serializable {

    /**
     * Assigned by the server; 0 when the key is absent.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("exp_day")
    @Expose
    private int expDay;

    @SerializedName("exp_month")
    @Expose
    private int expMonth;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("voucher_key")
    @Expose
    private String voucherKey;

    public ReminderRes() {
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public int getExpDay() {
        return expDay;
    }

    public void setExpDay(int expDay) {
        this.expDay = expDay;
    }

    public int getExpMonth() {
        return expMonth;
    }

    /**
     * Meant to hold 1 to 12, matching exp_month, but nothing here checks the range.
     */
    public void setExpMonth(int expMonth) {
        this.expMonth = expMonth;
    }

    public String getMessage() {
        return message;
    }
}

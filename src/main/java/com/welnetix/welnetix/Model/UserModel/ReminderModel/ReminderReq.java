/*
 * Request body for a reminder, carrying a phone number, an expiry day and month, a type and a
 * voucher key, all as strings set in one step by the constructor. Gson writes them under phone,
 * exp_day, exp_month, type and voucher_key, and because every field is a String, Java
 * serialization of the object works as well.
 */
package com.welnetix.welnetix.Model.UserModel.ReminderModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReminderReq implements Serializable{
    @Expose
    @SerializedName("phone")
    private String phone;

    /**
     * Day and month are Strings, so they are sent as JSON strings exactly as passed, for example
     * "5" rather than 5 or "05"; no range check happens here.
     */
    @Expose
    @SerializedName("exp_day")
    private String expDay;

    @Expose
    @SerializedName("exp_month")
    private String expMonth;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("voucher_key")
    private String voucherKey;

    public ReminderReq(String phone, String expDay, String expMonth, String type, String voucherKey) {
        this.phone = phone;
        this.expDay = expDay;
        this.expMonth = expMonth;
        this.type = type;
        this.voucherKey = voucherKey;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExpDay() {
        return expDay;
    }

    public void setExpDay(String expDay) {
        this.expDay = expDay;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVoucherKey() {
        return voucherKey;
    }

    public void setVoucherKey(String voucherKey) {
        this.voucherKey = voucherKey;
    }
}

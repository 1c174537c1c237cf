/*
 * Gson maps four contact strings from the initial config response. Each is null when its key is
 * absent, and the getters return them unchanged.
 */
package com.welnetix.welnetix.Model.OtherModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Contact data from the initial config. crash_report_url holds the address that error reports are
 * mailed to.
 */
public class ContactUsModel implements Serializable {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("crash_report_url")
    @Expose
    private String crashReportUrl;

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCrashReportUrl() {
        return crashReportUrl;
    }
}

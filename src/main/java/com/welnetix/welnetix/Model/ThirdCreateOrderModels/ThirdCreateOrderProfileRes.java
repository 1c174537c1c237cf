package com.welnetix.welnetix.Model.ThirdCreateOrderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Profile data the server already has for the order's user; used to prefill the order form. Any
 * part may be null.
 */
public class ThirdCreateOrderProfileRes implements Serializable {

    /**
     * Kept as a string, with no date parsing.
     */
    @SerializedName("birth_date")
    @Expose
    private String birthDate;

    @SerializedName("phone_num")
    @Expose
    private String phoneNum;

    /**
     * A nested object; check it for null before reading its fields, since the profile may have no
     * address.
     */
    @SerializedName("address")
    @Expose
    private ThirdCreateOrderAddressRes address;

    public String getBirthDate() {
        return birthDate;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public ThirdCreateOrderAddressRes getAddress() {
        return address;
    }
}

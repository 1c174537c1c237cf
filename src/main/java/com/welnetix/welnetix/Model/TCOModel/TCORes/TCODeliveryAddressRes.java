package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order address as returned: the address text and its city. Also used for the policy holder's
 * address.
 */
public class TCODeliveryAddressRes implements Serializable {

    /**
     * Parsed but has no getter here, so only the address text can be read.
     */
    @SerializedName("city")
    @Expose
    private TCOCityRes city;

    @SerializedName("address")
    @Expose
    private String address;

    public String getAddress() {
        return address;
    }
}

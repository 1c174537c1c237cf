/*
 * The caller sets a city and the address text through the setters. The no-argument constructor
 * leaves both null, and Gson leaves null fields out of the JSON by default.
 */
package com.welnetix.welnetix.Model.TCOModel.TCOReq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Address the policy is delivered to.
 */
public class TCODeliveryAddressReq implements Serializable {

    @SerializedName("city")
    @Expose
    private TCOCityReq city;

    @SerializedName("address")
    @Expose
    private String address;

    public TCODeliveryAddressReq() {
    }

    /**
     * A TCOCityReq carries both the city and province slugs, so it is written as a nested object.
     */
    public void setCity(TCOCityReq city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

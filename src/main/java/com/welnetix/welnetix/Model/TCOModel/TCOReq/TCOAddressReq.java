package com.welnetix.welnetix.Model.TCOModel.TCOReq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Policy holder address in a request. city may be null, in which case the key is left out.
 */
public class TCOAddressReq implements Serializable {

    @SerializedName("city")
    @Expose
    private TCOCityReq city;

    /**
     * address is free text; the city and province slugs go separately in city.
     */
    @SerializedName("address")
    @Expose
    private String address;

    public TCOAddressReq() {
    }

    public void setCity(TCOCityReq city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

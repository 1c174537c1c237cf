/*
 * Pairs a nested city object with a free-text address line so Gson can read and write them as one
 * JSON object under the keys city and address. ThirdCreateOrderCityRes also implements
 * Serializable, so the pair can be Java-serialized as a unit.
 */
package com.welnetix.welnetix.Model.ThirdCreateOrderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdCreateOrderAddressRes implements Serializable {

    @SerializedName("city")
    @Expose
    private ThirdCreateOrderCityRes city;

    @SerializedName("address")
    @Expose
    private String address;

    public ThirdCreateOrderCityRes getCity() {
        return city;
    }

    public void setCity(ThirdCreateOrderCityRes city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ThirdCreateOrderAddressRes(ThirdCreateOrderCityRes city, String address) {
        this.city = city;
        this.address = address;
    }
}

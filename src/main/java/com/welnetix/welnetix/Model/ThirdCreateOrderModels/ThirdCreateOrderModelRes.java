package com.welnetix.welnetix.Model.ThirdCreateOrderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Car model of the created order with the name of its brand.
 */
public class ThirdCreateOrderModelRes implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The brand comes as a flat name next to the model name, as in TCOCarModelRes.
     */
    @SerializedName("car_brand_name")
    @Expose
    private String carBrandName;

    public String getName() {
        return name;
    }

    public String getCarBrandName() {
        return carBrandName;
    }
}

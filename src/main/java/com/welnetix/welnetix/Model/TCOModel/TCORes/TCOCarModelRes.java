package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Car model of an order with the name of its brand.
 */
public class TCOCarModelRes implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The brand comes as a plain name on the model, not as a nested object.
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

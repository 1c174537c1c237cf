/*
 * Gson-mapped group of brands under one type, with the type value and its "type_fa" text; it has
 * no setters.
 */
package com.welnetix.welnetix.Model.InitialModel.CarModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CarMainRes implements Serializable
{

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("type_fa")
    @Expose
    private String typeFa;
    @SerializedName("brands")
    @Expose
    private List<CarBrandRes> brands = null;

    public List<CarBrandRes> getBrands() {
        return brands;
    }

    public String getTypeFa() {
        return typeFa;
    }

    public String getType() {
        return type;
    }
}

package com.welnetix.welnetix.Model.InitialModel.CarModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A car model of a brand. Serializable, because CarTotalModel, which holds one, travels between
 * screens.
 */
public class CarModelRes implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * name_en holds the English name; either name stays null when its key is missing.
     */
    @SerializedName("name_en")
    @Expose
    private String nameEn;

    public CarModelRes(String name, String nameEn) {
        this.name = name;
        this.nameEn = nameEn;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }
}

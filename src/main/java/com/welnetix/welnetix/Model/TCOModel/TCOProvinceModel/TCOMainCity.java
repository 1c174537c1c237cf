package com.welnetix.welnetix.Model.TCOModel.TCOProvinceModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * City of a TCOMainProvince. Nothing in the app reads it; the fields only document its shape.
 */
public class TCOMainCity implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("name_fa")
    @Expose
    private String nameFa;
}

package com.welnetix.welnetix.Model.TCOModel.TCOReq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * City of an address in a request, given by the city slug and the province slug. Mirrors
 * TCOCityRes.
 */
public class TCOCityReq implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("province_name")
    @Expose
    private String provinceName;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public TCOCityReq() {
    }

    /**
     * Both arguments are slugs, city first and province second.
     */
    public TCOCityReq(String name, String provinceName) {
        this.name = name;
        this.provinceName = provinceName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}

/*
 * Carries a city and its province as four plain strings, two for each place, under name/name_fa
 * and province_name/province_name_fa. Nothing here chooses between the paired values.
 */
package com.welnetix.welnetix.Model.ThirdCreateOrderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdCreateOrderCityRes implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("name_fa")
    @Expose
    private String nameFa;

    @SerializedName("province_name")
    @Expose
    private String provinceName;

    @SerializedName("province_name_fa")
    @Expose
    private String provinceNameFa;

    /**
     * The class has no no-argument constructor, so when decoding, Gson allocates the object
     * without running any constructor and fills the fields directly. Keys absent from the JSON
     * stay null.
     */
    public ThirdCreateOrderCityRes(String name, String nameFa, String provinceName, String provinceNameFa) {
        this.name = name;
        this.nameFa = nameFa;
        this.provinceName = provinceName;
        this.provinceNameFa = provinceNameFa;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameFa() {
        return nameFa;
    }

    public void setNameFa(String nameFa) {
        this.nameFa = nameFa;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceNameFa() {
        return provinceNameFa;
    }

    public void setProvinceNameFa(String provinceNameFa) {
        this.provinceNameFa = provinceNameFa;
    }
}

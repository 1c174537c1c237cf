/*
 * Models a city as received in JSON, with its name and its province name, each in a plain and a
 * _fa form, all kept as strings.
 */
package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * It holds only province names, not a province id or object, so matching a city to a
 * TCOMainProvince can only use those names.
 */
public class TCOCityRes implements Serializable {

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

/*
 * City entry inside a profile response, holding a city name and its province name, each kept
 * twice: once under a plain key and once under a key ending in _fa. The no-argument constructor
 * lets Gson build instances while parsing, and the four-argument one sets every field at once for
 * code that creates a city itself.
 */
package com.welnetix.welnetix.Model.UserModel.ProfileModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileCityRes implements Serializable {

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
     * When Gson uses this constructor, every field starts null and is set only for keys present in
     * the JSON.
     */
    public ProfileCityRes() {
    }

    public ProfileCityRes(String name, String nameFa, String provinceName, String provinceNameFa) {
        super();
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

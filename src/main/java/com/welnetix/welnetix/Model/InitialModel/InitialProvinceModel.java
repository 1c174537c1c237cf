/*
 * Holds one province with its name in two forms and its list of cities. Gson fills it from the
 * province_name, province_name_fa and cities keys, or code builds it directly through the
 * constructor.
 */
package com.welnetix.welnetix.Model.InitialModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitialProvinceModel implements Serializable {


    /**
     * Because this is the only constructor and it takes arguments, Gson creates instances without
     * calling any constructor, so field initializers do not run during deserialization.
     */
    public InitialProvinceModel(String provinceName, String provinceNameFa, List<InitialCityRes> cities) {
        this.provinceName = provinceName;
        this.provinceNameFa = provinceNameFa;
        this.cities = cities;
    }

    @Expose
    @SerializedName("province_name")
    private String provinceName;
    @Expose
    @SerializedName("province_name_fa")
    private String provinceNameFa;
    /**
     * cities stays null if its key is missing or the constructor is given null, and getCities
     * returns the list as stored.
     */
    @Expose
    @SerializedName("cities")
    private List<InitialCityRes> cities = null;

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

    public List<InitialCityRes> getCities() {
        return cities;
    }

    public void setCities(List<InitialCityRes> cities) {
        this.cities = cities;
    }



}

/*
 * Models one province from JSON: an id, its name in two forms and the list of its cities, each
 * read into a TCOMainCity by Gson.
 */
package com.welnetix.welnetix.Model.TCOModel.TCOProvinceModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike the other model classes here it does not implement Serializable, so Java serialization of
 * an instance fails.
 */
public class TCOMainProvince{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("province_name")
    @Expose
    private String provinceName;
    @SerializedName("province_name_fa")
    @Expose
    private String provinceNameFa;
    /**
     * Null when the key is absent; getCities returns this same list, so changes made by a caller
     * show in the model.
     */
    @SerializedName("cities")
    @Expose
    private List<TCOMainCity> cities = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public List<TCOMainCity> getCities() {
        return cities;
    }

    public void setCities(List<TCOMainCity> cities) {
        this.cities = cities;
    }

}

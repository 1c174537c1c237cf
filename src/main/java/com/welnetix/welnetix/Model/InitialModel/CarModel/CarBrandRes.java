/*
 * Holds one brand entry that Gson decodes from JSON, with each @SerializedName key mapped to the
 * field below it, and carries that brand's list of CarModelRes entries. Java serialization of an
 * instance also writes the models list, so CarModelRes must be Serializable too.
 */
package com.welnetix.welnetix.Model.InitialModel.CarModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CarBrandRes implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_en")
    @Expose
    private String nameEn;
    @SerializedName("uses")
    @Expose
    private int uses;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("models")
    @Expose
    private List<CarModelRes> models = null;

    public CarBrandRes(String name,String nameEn,int uses,String logo,List<CarModelRes> models){
        this.name = name;
        this.nameEn = nameEn;
        this.uses = uses;
        this.logo = logo;
        this.models = models;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getLogo() {
        return logo;
    }

    public List<CarModelRes> getModels() {
        return models;
    }
}

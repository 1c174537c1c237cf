/*
 * Mutable holder that keeps five strings (brand name, English brand name, type, type name, logo)
 * next to one CarModelRes. It has no Gson annotations and is filled through its constructor or its
 * setters.
 */
package com.welnetix.welnetix.Model.InitialModel.CarModel;

import java.io.Serializable;

public class CarTotalModel implements Serializable
{
    private String brandName;
    private String brandEn;
    private String carType;
    private String carTypeName;
    private String carLogo;
    /**
     * Stored by reference, so later changes made to this CarModelRes object show through here as
     * well.
     */
    private CarModelRes carModelRes;

    /**
     * Leaves every field null; callers fill the object through the setters.
     */
    public CarTotalModel(){

    }

    /**
     * Arguments are stored in the given order without checks; five of them are adjacent Strings,
     * so swapping, say, brandName and brandEn still compiles and silently stores the wrong text.
     */
    public CarTotalModel(String brandName,String brandEn,String carType
            ,String carTypeName, String carLogo, CarModelRes carModelRes){
        this.brandName = brandName;
        this.brandEn = brandEn;
        this.carType = carType;
        this.carTypeName = carTypeName;
        this.carLogo = carLogo;
        this.carModelRes = carModelRes;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandEn() {
        return brandEn;
    }

    public void setBrandEn(String brandEn) {
        this.brandEn = brandEn;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public CarModelRes getCarModelRes() {
        return carModelRes;
    }

    public void setCarModelRes(CarModelRes carModelRes) {
        this.carModelRes = carModelRes;
    }
}

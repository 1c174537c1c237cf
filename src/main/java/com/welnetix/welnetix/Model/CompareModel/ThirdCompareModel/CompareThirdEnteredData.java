/*
 * Mutable Serializable store for nine text values from the third-compare entry step, with no Gson
 * annotations and no parsing or checks. Values can be supplied all at once through the full
 * constructor, or one by one through setters after the empty constructor. Either way the getters
 * return exactly what was stored, and any field never set reads as null.
 */
package com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel;

import java.io.Serializable;

public class CompareThirdEnteredData implements Serializable {
    private String carBrandNum;
    private String carModelNum;
    private String creationYearNum;
    private String usageNum;
    private String expNum;
    /**
     * Named yearWithOut with no Num suffix, and its getter and setter keep that spelling.
     */
    private String yearWithOut;
    private String personCouponNum;
    private String financialCouponNum;
    private String yearInPriorPolicyNum;

    /**
     * Nine String parameters in a row, so the compiler cannot catch two swapped arguments; their
     * order follows the field declarations.
     */
    public CompareThirdEnteredData(String carBrandNum, String carModelNum, String creationYearNum, String usageNum, String expNum, String yearWithOut, String personCouponNum, String financialCouponNum, String yearInPriorPolicyNum) {
        this.carBrandNum = carBrandNum;
        this.carModelNum = carModelNum;
        this.creationYearNum = creationYearNum;
        this.usageNum = usageNum;
        this.expNum = expNum;
        this.yearWithOut = yearWithOut;
        this.personCouponNum = personCouponNum;
        this.financialCouponNum = financialCouponNum;
        this.yearInPriorPolicyNum = yearInPriorPolicyNum;
    }

    /**
     * Leaves every field null; callers must set each value they later read, because the getters
     * supply no defaults.
     */
    public CompareThirdEnteredData() {
    }

    public String getCarBrandNum() {
        return carBrandNum;
    }

    public void setCarBrandNum(String carBrandNum) {
        this.carBrandNum = carBrandNum;
    }

    public String getCarModelNum() {
        return carModelNum;
    }

    public void setCarModelNum(String carModelNum) {
        this.carModelNum = carModelNum;
    }

    public String getCreationYearNum() {
        return creationYearNum;
    }

    public void setCreationYearNum(String creationYearNum) {
        this.creationYearNum = creationYearNum;
    }

    public String getUsageNum() {
        return usageNum;
    }

    public void setUsageNum(String usageNum) {
        this.usageNum = usageNum;
    }

    public String getExpNum() {
        return expNum;
    }

    public void setExpNum(String expNum) {
        this.expNum = expNum;
    }

    public String getYearWithOut() {
        return yearWithOut;
    }

    public void setYearWithOut(String yearWithOut) {
        this.yearWithOut = yearWithOut;
    }

    public String getPersonCouponNum() {
        return personCouponNum;
    }

    public void setPersonCouponNum(String personCouponNum) {
        this.personCouponNum = personCouponNum;
    }

    public String getFinancialCouponNum() {
        return financialCouponNum;
    }

    public void setFinancialCouponNum(String financialCouponNum) {
        this.financialCouponNum = financialCouponNum;
    }

    public String getYearInPriorPolicyNum() {
        return yearInPriorPolicyNum;
    }

    public void setYearInPriorPolicyNum(String yearInPriorPolicyNum) {
        this.yearInPriorPolicyNum = yearInPriorPolicyNum;
    }

}

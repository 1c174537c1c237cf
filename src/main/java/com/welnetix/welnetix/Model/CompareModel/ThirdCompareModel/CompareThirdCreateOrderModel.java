/*
 * Payload for creating an order from third-compare choices, with every field filled at once by the
 * constructor. When Gson serializes an instance, each field is written under the snake_case key in
 * its @SerializedName, the ints as JSON numbers and the boolean as true or false. Gson reads the
 * fields directly, so getter names such as isHasInstallmentPayment do not affect the JSON keys.
 * All fields are Strings or primitives, so Java serialization needs no extra code.
 */
package com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompareThirdCreateOrderModel implements Serializable {
    @SerializedName("car_brand")
    @Expose
    private String carBrand;

    @SerializedName("car_model")
    @Expose
    private String carModel;

    /**
     * Held as an int, so it goes out as a JSON number; the year the caller passes is not checked
     * or converted.
     */
    @SerializedName("car_production_year")
    @Expose
    private int carProductionYear;

    @SerializedName("car_usage")
    @Expose
    private String carUsage;

    /**
     * Sent as whatever text the caller passes; no date format is applied here.
     */
    @SerializedName("last_policy_exp_date")
    @Expose
    private String lastPolicyExpDate;

    @SerializedName("years_without_incident")
    @Expose
    private int yearsWithoutIncident;

    @SerializedName("liability_property_damage")
    @Expose
    private int liabilityPropertyDamage;

    @SerializedName("policy_term")
    @Expose
    private int policyTerm;

    @SerializedName("uid")
    @Expose
    private String uid;

    /**
     * Kept separate from company below; each is written under its own key, so setting one leaves
     * the other as it was.
     */
    @SerializedName("company_id")
    @Expose
    private String companyId;

    @SerializedName("has_installment_payment")
    @Expose
    private boolean hasInstallmentPayment;

    @SerializedName("company")
    @Expose
    private String company;

    /**
     * Arguments map to fields in declaration order. Several neighbours share a type: uid and
     * companyId are both Strings, and yearsWithoutIncident, liabilityPropertyDamage and policyTerm
     * are all ints. A swapped argument therefore compiles and silently lands under the wrong JSON
     * key.
     */
    public CompareThirdCreateOrderModel(String carBrand, String carModel, int carProductionYear, String carUsage, String lastPolicyExpDate,
                                        int yearsWithoutIncident, int liabilityPropertyDamage, int policyTerm, String uid, String companyId,
                                        boolean hasInstallmentPayment, String company) {
        this.carBrand = carBrand;
        this.carModel = carModel;
        this.carProductionYear = carProductionYear;
        this.carUsage = carUsage;
        this.lastPolicyExpDate = lastPolicyExpDate;
        this.yearsWithoutIncident = yearsWithoutIncident;
        this.liabilityPropertyDamage = liabilityPropertyDamage;
        this.policyTerm = policyTerm;
        this.uid = uid;
        this.companyId = companyId;
        this.hasInstallmentPayment = hasInstallmentPayment;
        this.company = company;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public int getCarProductionYear() {
        return carProductionYear;
    }

    public void setCarProductionYear(int carProductionYear) {
        this.carProductionYear = carProductionYear;
    }

    public String getCarUsage() {
        return carUsage;
    }

    public void setCarUsage(String carUsage) {
        this.carUsage = carUsage;
    }

    public String getLastPolicyExpDate() {
        return lastPolicyExpDate;
    }

    public void setLastPolicyExpDate(String lastPolicyExpDate) {
        this.lastPolicyExpDate = lastPolicyExpDate;
    }

    public int getYearsWithoutIncident() {
        return yearsWithoutIncident;
    }

    public void setYearsWithoutIncident(int yearsWithoutIncident) {
        this.yearsWithoutIncident = yearsWithoutIncident;
    }

    public int getLiabilityPropertyDamage() {
        return liabilityPropertyDamage;
    }

    public void setLiabilityPropertyDamage(int liabilityPropertyDamage) {
        this.liabilityPropertyDamage = liabilityPropertyDamage;
    }

    public int getPolicyTerm() {
        return policyTerm;
    }

    public void setPolicyTerm(int policyTerm) {
        this.policyTerm = policyTerm;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public boolean isHasInstallmentPayment() {
        return hasInstallmentPayment;
    }

    public void setHasInstallmentPayment(boolean hasInstallmentPayment) {
        this.hasInstallmentPayment = hasInstallmentPayment;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

}

/*
 * Builds a JSON body whose fifteen fields are all set through the single constructor, and Gson
 * serializes each one under its snake_case key. Almost every value is a String, including counts,
 * years and amounts, so they go out as quoted JSON strings such as "3" rather than as numbers.
 * Only hasInstallmentPayment is a boolean. The setters let single fields be changed after
 * construction and before serialization.
 */
package com.welnetix.welnetix.Model.ThirdCreateOrderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdCreateOrderReq implements Serializable {

    /**
     * company and companyId are separate keys and both are sent. Gson by default omits a null
     * String field, so leaving one null drops its key instead of sending null.
     */
    @SerializedName("company")
    @Expose
    private String company;

    @SerializedName("company_id")
    @Expose
    private String companyId;

    /**
     * This is sent as one String, while ThirdCreateOrderMainRes maps the same key to an object
     * with jalali and gregorian parts.
     */
    @SerializedName("last_policy_exp_date")
    @Expose
    private String lastPolicyExpDate;

    @SerializedName("car_model")
    @Expose
    private String carModel;

    @SerializedName("car_brand")
    @Expose
    private String carBrand;

    /**
     * yearsWithoutIncident and lastPolicyYearsWithoutIncident go out under different keys. Only
     * years_without_incident has an int counterpart in ThirdCreateOrderMainRes.
     */
    @SerializedName("years_without_incident")
    @Expose
    private String yearsWithoutIncident;

    @SerializedName("car_production_year")
    @Expose
    private String carProductionYear;

    /**
     * As a primitive, this is always written as true or false and, unlike the String fields, is
     * never omitted.
     */
    @SerializedName("has_installment_payment")
    @Expose
    private boolean hasInstallmentPayment;

    @SerializedName("car_usage")
    @Expose
    private String carUsage;

    @SerializedName("policy_term")
    @Expose
    private String policyTerm;

    /**
     * liability_property_damage is a String here but an int in ThirdCreateOrderMainRes.
     */
    @SerializedName("liability_property_damage")
    @Expose
    private String liabilityPropertyDamage;

    @SerializedName("last_policy_years_without_incident")
    @Expose
    private String lastPolicyYearsWithoutIncident;

    /**
     * The two coupon counts are Strings too, so a count of 2 is sent as "2". Neither key appears
     * in ThirdCreateOrderMainRes.
     */
    @SerializedName("num_of_used_person_coupon")
    @Expose
    private String numOfUsedPersonCoupon;

    @SerializedName("num_of_used_property_coupon")
    @Expose
    private String numOfUsedPropertyCoupon;

    @SerializedName("car_type")
    @Expose
    private String carType;

    /**
     * Every parameter except hasInstallmentPayment is a String, so passing arguments in the wrong
     * order still compiles. For example, swapping yearsWithoutIncident and carProductionYear would
     * send "2015" as the incident count and "3" as the production year. No argument is checked or
     * trimmed; each is stored as given.
     */
    public ThirdCreateOrderReq(String company, String companyId, String lastPolicyExpDate, String carModel, String carBrand, String yearsWithoutIncident, String carProductionYear, boolean hasInstallmentPayment, String carUsage, String policyTerm, String liabilityPropertyDamage, String lastPolicyYearsWithoutIncident, String numOfUsedPersonCoupon, String numOfUsedPropertyCoupon, String carType) {
        this.company = company;
        this.companyId = companyId;
        this.lastPolicyExpDate = lastPolicyExpDate;
        this.carModel = carModel;
        this.carBrand = carBrand;
        this.yearsWithoutIncident = yearsWithoutIncident;
        this.carProductionYear = carProductionYear;
        this.hasInstallmentPayment = hasInstallmentPayment;
        this.carUsage = carUsage;
        this.policyTerm = policyTerm;
        this.liabilityPropertyDamage = liabilityPropertyDamage;
        this.lastPolicyYearsWithoutIncident = lastPolicyYearsWithoutIncident;
        this.numOfUsedPersonCoupon = numOfUsedPersonCoupon;
        this.numOfUsedPropertyCoupon = numOfUsedPropertyCoupon;
        this.carType = carType;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getLastPolicyExpDate() {
        return lastPolicyExpDate;
    }

    public void setLastPolicyExpDate(String lastPolicyExpDate) {
        this.lastPolicyExpDate = lastPolicyExpDate;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getYearsWithoutIncident() {
        return yearsWithoutIncident;
    }

    public void setYearsWithoutIncident(String yearsWithoutIncident) {
        this.yearsWithoutIncident = yearsWithoutIncident;
    }

    public String getCarProductionYear() {
        return carProductionYear;
    }

    public void setCarProductionYear(String carProductionYear) {
        this.carProductionYear = carProductionYear;
    }

    /**
     * Gson ignores accessors, so renaming this getter would not change the key
     * has_installment_payment.
     */
    public boolean isHasInstallmentPayment() {
        return hasInstallmentPayment;
    }

    public void setHasInstallmentPayment(boolean hasInstallmentPayment) {
        this.hasInstallmentPayment = hasInstallmentPayment;
    }

    public String getCarUsage() {
        return carUsage;
    }

    public void setCarUsage(String carUsage) {
        this.carUsage = carUsage;
    }

    public String getPolicyTerm() {
        return policyTerm;
    }

    public void setPolicyTerm(String policyTerm) {
        this.policyTerm = policyTerm;
    }

    public String getLiabilityPropertyDamage() {
        return liabilityPropertyDamage;
    }

    public void setLiabilityPropertyDamage(String liabilityPropertyDamage) {
        this.liabilityPropertyDamage = liabilityPropertyDamage;
    }

    public String getLastPolicyYearsWithoutIncident() {
        return lastPolicyYearsWithoutIncident;
    }

    public void setLastPolicyYearsWithoutIncident(String lastPolicyYearsWithoutIncident) {
        this.lastPolicyYearsWithoutIncident = lastPolicyYearsWithoutIncident;
    }

    public String getNumOfUsedPersonCoupon() {
        return numOfUsedPersonCoupon;
    }

    public void setNumOfUsedPersonCoupon(String numOfUsedPersonCoupon) {
        this.numOfUsedPersonCoupon = numOfUsedPersonCoupon;
    }

    public String getNumOfUsedPropertyCoupon() {
        return numOfUsedPropertyCoupon;
    }

    public void setNumOfUsedPropertyCoupon(String numOfUsedPropertyCoupon) {
        this.numOfUsedPropertyCoupon = numOfUsedPropertyCoupon;
    }
}

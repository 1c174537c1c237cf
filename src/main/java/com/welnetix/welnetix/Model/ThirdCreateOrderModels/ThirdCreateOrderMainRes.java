/*
 * Models an order object decoded from JSON by Gson. Many of its keys match those sent in
 * ThirdCreateOrderReq, but with different types: quote figures such as prices, incident years and
 * term are ints here. User, company, car model, profile and last-policy expiry arrive as nested
 * objects bound to their own classes. The accessors only read or replace values and compute
 * nothing.
 */
package com.welnetix.welnetix.Model.ThirdCreateOrderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdCreateOrderMainRes implements Serializable {

    /**
     * An absent or null key leaves this int at 0, the same as a true zero. The same default
     * applies to every other int field in this class.
     */
    @SerializedName("years_without_incident")
    @Expose
    private int yearsWithoutIncident;

    /**
     * This is an int here, while ThirdCreateOrderReq holds the same key as a String. A response
     * value of 5 and a request value of "5" each fit their own class but not the other's, and a
     * non-integer JSON number here makes Gson throw.
     */
    @SerializedName("liability_property_damage")
    @Expose
    private int liabilityPropertyDamage;

    @SerializedName("car_production_year")
    @Expose
    private int carProductionYear;

    /**
     * user, company, carModel, profile and lastPolicyExpDate are nested objects. Each stays null
     * when its key is missing, so callers must check before reading through them.
     */
    @SerializedName("user")
    @Expose
    private ThirdCreateOrderUserRes user;

    @SerializedName("company")
    @Expose
    private ThirdCreateOrderCompanyRes company;

    @SerializedName("welnetix_discount")
    @Expose
    private int welnetixDiscount;

    /**
     * car_model is an object here but a plain String in ThirdCreateOrderReq, so a request value
     * cannot be copied into this field without building a ThirdCreateOrderModelRes.
     */
    @SerializedName("car_model")
    @Expose
    private ThirdCreateOrderModelRes carModel;

    @SerializedName("profile")
    @Expose
    private ThirdCreateOrderProfileRes profile;

    /**
     * Dates are kept as the raw JSON strings, with no parsing or time-zone handling in this class.
     */
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    @SerializedName("last_modified_date")
    @Expose
    private String lastModifiedDate;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("price")
    @Expose
    private int price;

    @SerializedName("pre_tax_price")
    @Expose
    private int preTaxPrice;

    @SerializedName("tax_cost")
    @Expose
    private int taxCost;

    /**
     * This is a primitive boolean, so a missing key reads as false rather than as unknown.
     */
    @SerializedName("has_installment_payment")
    @Expose
    private boolean hasInstallmentPayment;

    /**
     * Here the expiry is an object with jalali and gregorian strings, whereas ThirdCreateOrderReq
     * sends last_policy_exp_date as one String. The two shapes are not interchangeable.
     */
    @SerializedName("last_policy_exp_date")
    @Expose
    private ThirdCreateOrderPriorExpDateRes lastPolicyExpDate;

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("car_usage")
    @Expose
    private String carUsage;

    /**
     * policy_term is an int here but a String in ThirdCreateOrderReq, so code that compares the
     * two must convert one side first.
     */
    @SerializedName("policy_term")
    @Expose
    private int policyTerm;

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

    public int getCarProductionYear() {
        return carProductionYear;
    }

    public void setCarProductionYear(int carProductionYear) {
        this.carProductionYear = carProductionYear;
    }

    public ThirdCreateOrderUserRes getUser() {
        return user;
    }

    public void setUser(ThirdCreateOrderUserRes user) {
        this.user = user;
    }

    public ThirdCreateOrderCompanyRes getCompany() {
        return company;
    }

    public void setCompany(ThirdCreateOrderCompanyRes company) {
        this.company = company;
    }

    public int getWelnetixDiscount() {
        return welnetixDiscount;
    }

    public void setWelnetixDiscount(int welnetixDiscount) {
        this.welnetixDiscount = welnetixDiscount;
    }

    public ThirdCreateOrderModelRes getCarModel() {
        return carModel;
    }

    public void setCarModel(ThirdCreateOrderModelRes carModel) {
        this.carModel = carModel;
    }

    public ThirdCreateOrderProfileRes getProfile() {
        return profile;
    }

    public void setProfile(ThirdCreateOrderProfileRes profile) {
        this.profile = profile;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPreTaxPrice() {
        return preTaxPrice;
    }

    public void setPreTaxPrice(int preTaxPrice) {
        this.preTaxPrice = preTaxPrice;
    }

    public int getTaxCost() {
        return taxCost;
    }

    public void setTaxCost(int taxCost) {
        this.taxCost = taxCost;
    }

    public boolean isHasInstallmentPayment() {
        return hasInstallmentPayment;
    }

    public void setHasInstallmentPayment(boolean hasInstallmentPayment) {
        this.hasInstallmentPayment = hasInstallmentPayment;
    }

    public ThirdCreateOrderPriorExpDateRes getLastPolicyExpDate() {
        return lastPolicyExpDate;
    }

    public void setLastPolicyExpDate(ThirdCreateOrderPriorExpDateRes lastPolicyExpDate) {
        this.lastPolicyExpDate = lastPolicyExpDate;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCarUsage() {
        return carUsage;
    }

    public void setCarUsage(String carUsage) {
        this.carUsage = carUsage;
    }

    public int getPolicyTerm() {
        return policyTerm;
    }

    public void setPolicyTerm(int policyTerm) {
        this.policyTerm = policyTerm;
    }
}

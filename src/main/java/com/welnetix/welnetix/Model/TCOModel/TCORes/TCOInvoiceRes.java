/*
 * Models the invoice part of an order reply, filled by Gson: an id, the company, car usage,
 * production year and model, incident-free years now and for the last policy, the last policy's
 * expiry date, a liability amount, the policy term and a delivery time. Nested objects are read
 * into their own model classes, while counts and amounts are ints. It reuses TCODeliveryTimeReq
 * from the request package, so the delivery time has the same shape in the reply as when sent.
 */
package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.welnetix.welnetix.Model.TCOModel.TCOReq.TCODeliveryTimeReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TCOInvoiceRes implements Serializable{
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("company")
    @Expose
    private TCOCompanyRes company;
    @SerializedName("car_usage")
    @Expose
    private String carUsage;
    /**
     * Missing int keys such as this one read as 0, so a year of 0 means the value was either
     * absent or zero.
     */
    @SerializedName("car_production_year")
    @Expose
    private int carProductionYear;
    @SerializedName("years_without_incident")
    @Expose
    private int yearsWithoutIncident;
    @SerializedName("last_policy_years_without_incident")
    @Expose
    private int lastPolicyYearWithoutIncident;
    /**
     * An object holding both date forms, null when the key is absent.
     */
    @SerializedName("last_policy_exp_date")
    @Expose
    private TCOExpDateRes lastPolicyExpDate;
    @SerializedName("liability_property_damage")
    @Expose
    private int liabilityPropertyDamage;
    @SerializedName("car_model")
    @Expose
    private TCOCarModelRes carModel;
    /**
     * The term is an int; a value that is not a whole number, such as 1.5, fails the parse.
     */
    @SerializedName("policy_term")
    @Expose
    private int policyTerm;
    /**
     * Changing TCODeliveryTimeReq for requests also changes how this field is parsed from replies.
     */
    @SerializedName("delivery_time")
    @Expose
    private TCODeliveryTimeReq deliveryTime;

    public int getLastPolicyYearWithoutIncident() {
        return lastPolicyYearWithoutIncident;
    }

    public void setLastPolicyYearWithoutIncident(int lastPolicyYearWithoutIncident) {
        this.lastPolicyYearWithoutIncident = lastPolicyYearWithoutIncident;
    }

    public TCOExpDateRes getLastPolicyExpDate() {
        return lastPolicyExpDate;
    }

    public void setLastPolicyExpDate(TCOExpDateRes lastPolicyExpDate) {
        this.lastPolicyExpDate = lastPolicyExpDate;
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

    public TCOCompanyRes getCompany() {
        return company;
    }

    public void setCompany(TCOCompanyRes company) {
        this.company = company;
    }

    public String getCarUsage() {
        return carUsage;
    }

    public void setCarUsage(String carUsage) {
        this.carUsage = carUsage;
    }

    public int getCarProductionYear() {
        return carProductionYear;
    }

    public void setCarProductionYear(int carProductionYear) {
        this.carProductionYear = carProductionYear;
    }

    public TCODeliveryTimeReq getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(TCODeliveryTimeReq deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public int getLiabilityPropertyDamage() {
        return liabilityPropertyDamage;
    }

    public void setLiabilityPropertyDamage(int liabilityPropertyDamage) {
        this.liabilityPropertyDamage = liabilityPropertyDamage;
    }

    public TCOCarModelRes getCarModel() {
        return carModel;
    }

    public void setCarModel(TCOCarModelRes carModel) {
        this.carModel = carModel;
    }

    public int getYearsWithoutIncident() {
        return yearsWithoutIncident;
    }

    public void setYearsWithoutIncident(int yearsWithoutIncident) {
        this.yearsWithoutIncident = yearsWithoutIncident;
    }
}

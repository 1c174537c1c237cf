/*
 * Gson-mapped record of one order entry. Each private field is filled from the JSON key named in
 * its @SerializedName. The class offers only getters, so nothing in it changes a value after
 * parsing. Keys missing from the JSON leave the Strings null and isPaid false. The nested
 * orderState enum lists state names in lowercase with underscores.
 */
package com.welnetix.welnetix.Model.CartModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartModel {
    @SerializedName("tracking_code")
    @Expose
    private String trackingCode;

    @SerializedName("car_model")
    @Expose
    private String carModel;

    @SerializedName("company_logo")
    @Expose
    private String companyLogo;

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("created_date")
    @Expose
    private String createdDate;

    @SerializedName("state_fa")
    @Expose
    private String stateFa;

    @SerializedName("company")
    @Expose
    private String company;

    /**
     * Primitive, so a missing or null is_paid key leaves it false rather than failing the parse.
     */
    @SerializedName("is_paid")
    @Expose
    private boolean isPaid;

    @SerializedName("pay_way")
    @Expose
    private String payWay;


    //getters
    public boolean isPaid() {
        return isPaid;
    }

    public String getStateFa() {
        return stateFa;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getCompany() {
        return company;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getUid() {
        return uid;
    }

    /**
     * valueOf with a string not listed here throws IllegalArgumentException, and valueOf(null)
     * throws NullPointerException.
     */
    public enum orderState {
        completed, canceled, created, proposal_signed, inspected, paid, correction_need, ready_to_post, posted, pay_back,
        assigned_to_agency, payment_correction, endorsement_need, delivered, proposal_completing, consultation_need, approved_by_customer,
        proposal_posted, signature_waiting, submitted_to_branch, medical_examination_done, endorsement_issued, correction_request
    }
}

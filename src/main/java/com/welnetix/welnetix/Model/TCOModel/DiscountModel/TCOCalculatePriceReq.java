/*
 * Carries the inputs of a price calculation for Gson to write as JSON: a discount code, a credit
 * value, two flags and a payment way, each under its snake_case key. The single constructor sets
 * all five fields at once, and the setters let a caller change any of them before the object is
 * serialized.
 */
package com.welnetix.welnetix.Model.TCOModel.DiscountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TCOCalculatePriceReq implements Serializable {
    @SerializedName("discount_code")
    @Expose
    private String discountCode;
    /**
     * Credit is held as a String, so the JSON carries a string value here rather than a number.
     */
    @SerializedName("credit")
    @Expose
    private String credit;
    /**
     * Primitive booleans are always written, as false when never set, so false cannot be told
     * apart from an unset flag.
     */
    @SerializedName("inviter_credit")
    @Expose
    private boolean inviterCredit;
    @SerializedName("account_order_payment")
    @Expose
    private boolean accountOrderPayment;
    @SerializedName("payment_way")
    @Expose
    private String paymentWay;

    /**
     * Null strings are stored as given; Gson leaves null fields out by default, so the matching
     * keys then drop out of the JSON.
     */
    public TCOCalculatePriceReq(String discountCode, String credit, boolean inviterCredit, boolean accountOrderPayment, String paymentWay) {
        this.discountCode = discountCode;
        this.credit = credit;
        this.inviterCredit = inviterCredit;
        this.accountOrderPayment = accountOrderPayment;
        this.paymentWay = paymentWay;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public boolean isInviterCredit() {
        return inviterCredit;
    }

    public void setInviterCredit(boolean inviterCredit) {
        this.inviterCredit = inviterCredit;
    }

    public boolean isAccountOrderPayment() {
        return accountOrderPayment;
    }

    public void setAccountOrderPayment(boolean accountOrderPayment) {
        this.accountOrderPayment = accountOrderPayment;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }
}

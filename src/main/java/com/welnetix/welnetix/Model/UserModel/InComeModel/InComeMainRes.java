/*
 * Response holder for income data, with a list of cashing payments, a list of credits and one
 * inviter-credit object, each filled by Gson from its JSON key.
 */
package com.welnetix.welnetix.Model.UserModel.InComeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InComeMainRes {

    /**
     * Both lists start as null and stay null when their key is missing from the JSON, so callers
     * check for null before iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("cashing_payments")
    @Expose
    private List<InComeCashingPaymentRes> cashingPayments = null;
    @SerializedName("credits")
    @Expose
    private List<InComeCreditRes> credits = null;
    @SerializedName("inviter_credit")
    @Expose
    private InComeInviterCreditRes inviterCredit;

    public List<InComeCashingPaymentRes> getCashingPayments() {
        return cashingPayments;
    }

    public void setCashingPayments(List<InComeCashingPaymentRes> cashingPayments) {
        this.cashingPayments = cashingPayments;
    }

    public List<InComeCreditRes> getCredits() {
        return credits;
    }

    public void setCredits(List<InComeCreditRes> credits) {
        this.credits = credits;
    }

    public InComeInviterCreditRes getInviterCredit() {
        return inviterCredit;
    }

    public void setInviterCredit(InComeInviterCreditRes inviterCredit) {
        this.inviterCredit = inviterCredit;
    }

}

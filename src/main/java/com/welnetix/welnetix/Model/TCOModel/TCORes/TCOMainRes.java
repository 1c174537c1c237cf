/*
 * Models the top-level reply for an order, filled by Gson: tracking code, referrer, installment
 * flag, image strings for the car cards and last policy, and nested bill, invoice, delivery
 * address, state, policy holder, credit discounts, account list, card info and payment info.
 * Callers reach the amounts through getBill and the policy details through getInvoice. The class
 * only stores what was parsed and hands the nested objects out as the same references.
 */
package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TCOMainRes implements Serializable {
    /**
     * False when the key is absent, the same as a real false.
     */
    @SerializedName("has_installment_payment")
    @Expose
    private boolean hasInstallmentPayment;
    @SerializedName("tracking_code")
    @Expose
    private String trackingCode;
    /**
     * topCard holds car_id_card_front and backCard holds car_id_card_back.
     */
    @SerializedName("car_id_card_front")
    @Expose
    private String topCard;
    @SerializedName("car_id_card_back")
    @Expose
    private String backCard;
    @SerializedName("car_id_green_card")
    @Expose
    private String greenCard;
    /**
     * This field holds the string under last_policy_image, and getPolicyTerm returns it; the int
     * policy term is held in the invoice instead.
     */
    @SerializedName("last_policy_image")
    @Expose
    private String policyTerm;
    /**
     * Null when the reply lacks a bill object, so callers of getBill must check before reading
     * amounts.
     */
    @SerializedName("bill")
    @Expose
    private TCOBillRes bill;
    @SerializedName("referrer")
    @Expose
    private String referrer;
    @SerializedName("invoice")
    @Expose
    private TCOInvoiceRes invoice;
    @SerializedName("delivery_address")
    @Expose
    private TCODeliveryAddressRes deliveryAddress;
    @SerializedName("state")
    @Expose
    private TCOStateRes state;
    @SerializedName("policy_holder")
    @Expose
    private TCOPolicyHolderRes policyHolder;
    /**
     * Lists start as null, so a reply without the key leaves them null rather than empty and they
     * must be checked before iterating.
     */
    @SerializedName("credit_discounts")
    @Expose
    private List<TCOCreditDiscountRes> creditDiscounts = null;
    @SerializedName("account")
    @Expose
    private List<TCOAccountRes> account = null;
    /**
     * The key card_info is fixed by the annotation, so the Java name cardInfoRes does not affect
     * the JSON.
     */
    @SerializedName("card_info")
    @Expose
    private TCOCardInfoRes cardInfoRes;
    @SerializedName("payment_info")
    @Expose
    private TCOPayInfoRes paymentInfo;

    public TCOPayInfoRes getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(TCOPayInfoRes paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public String getTopCard() {
        return topCard;
    }

    public void setTopCard(String topCard) {
        this.topCard = topCard;
    }

    public String getBackCard() {
        return backCard;
    }

    public void setBackCard(String backCard) {
        this.backCard = backCard;
    }

    public String getPolicyTerm() {
        return policyTerm;
    }

    public void setPolicyTerm(String policyTerm) {
        this.policyTerm = policyTerm;
    }

    public String getGreenCard() {
        return greenCard;
    }

    public void setGreenCard(String greenCard) {
        this.greenCard = greenCard;
    }

    public List<TCOCreditDiscountRes> getCreditDiscounts() {
        return creditDiscounts;
    }

    public void setCreditDiscounts(List<TCOCreditDiscountRes> creditDiscounts) {
        this.creditDiscounts = creditDiscounts;
    }

    public List<TCOAccountRes> getAccount() {
        return account;
    }

    public void setAccount(List<TCOAccountRes> account) {
        this.account = account;
    }

    public TCOCardInfoRes getCardInfoRes() {
        return cardInfoRes;
    }

    public void setCardInfoRes(TCOCardInfoRes cardInfoRes) {
        this.cardInfoRes = cardInfoRes;
    }

    public TCOPolicyHolderRes getPolicyHolder() {
        return policyHolder;
    }

    public void setPolicyHolder(TCOPolicyHolderRes policyHolder) {
        this.policyHolder = policyHolder;
    }

    public TCODeliveryAddressRes getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(TCODeliveryAddressRes deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public TCOStateRes getState() {
        return state;
    }

    public void setState(TCOStateRes state) {
        this.state = state;
    }

    public boolean isHasInstallmentPayment() {
        return hasInstallmentPayment;
    }

    public void setHasInstallmentPayment(boolean hasInstallmentPayment) {
        this.hasInstallmentPayment = hasInstallmentPayment;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public TCOInvoiceRes getInvoice() {
        return invoice;
    }

    public void setInvoice(TCOInvoiceRes invoice) {
        this.invoice = invoice;
    }

    public TCOBillRes getBill() {
        return bill;
    }

    public void setBill(TCOBillRes bill) {
        this.bill = bill;
    }

}

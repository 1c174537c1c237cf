/*
 * Models the bill part of an order reply, filled by Gson: prices before and after tax, tax and
 * delivery costs, several discounts, paid and payable amounts, wallet balance, total income and a
 * payment-on-delivery flag. Amounts are plain int values, while discount, promotion and
 * installment payment rates are kept as strings. The class holds these values as received and
 * derives none of them from the others.
 */
package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TCOBillRes implements Serializable{

    /**
     * Any amount key that is missing or null leaves its int at 0, which reads the same as a real
     * zero.
     */
    @SerializedName("tax_cost")
    @Expose
    private int taxCost;
    @SerializedName("agency_welnetix_discount")
    @Expose
    private int agencyWelnetixDiscount;
    @SerializedName("confirmed_price")
    @Expose
    private int confirmedPrice;
    /**
     * False when the key is absent, just as for a real false.
     */
    @SerializedName("has_payment_on_delivery")
    @Expose
    private boolean hasPaymentOnDelivery;
    @SerializedName("delivery_cost")
    @Expose
    private int deliveryCost;
    @SerializedName("special_discount")
    @Expose
    private int specialDiscount;
    @SerializedName("price")
    @Expose
    private int price;
    /**
     * Kept as a String; Gson reads a JSON number here as its text, so callers must parse it before
     * doing arithmetic.
     */
    @SerializedName("discount")
    @Expose
    private String discount;
    /**
     * Also a String: a JSON number or string is accepted, but an array or object under this key
     * makes the parse fail.
     */
    @SerializedName("installment_payment_rates")
    @Expose
    private String installmentPaymentRates;
    @SerializedName("pre_tax_price")
    @Expose
    private int preTaxPrice;
    @SerializedName("paid_amount")
    @Expose
    private int paidAmount;
    /**
     * An int holds values up to 2147483647; a larger number in the reply fails the parse instead
     * of wrapping.
     */
    @SerializedName("wallet_balance")
    @Expose
    private int walletBalance;
    @SerializedName("payable_amount")
    @Expose
    private int payableAmount;
    @SerializedName("promotion")
    @Expose
    private String promotion;
    @SerializedName("total_income")
    @Expose
    private int totalIncome;

    public int getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(int totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public int getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(int payableAmount) {
        this.payableAmount = payableAmount;
    }

    public int getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(int walletBalance) {
        this.walletBalance = walletBalance;
    }

    public int getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(int paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getPreTaxPrice() {
        return preTaxPrice;
    }

    public void setPreTaxPrice(int preTaxPrice) {
        this.preTaxPrice = preTaxPrice;
    }

    public String getInstallmentPaymentRates() {
        return installmentPaymentRates;
    }

    public void setInstallmentPaymentRates(String installmentPaymentRates) {
        this.installmentPaymentRates = installmentPaymentRates;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getTaxCost() {
        return taxCost;
    }

    public void setTaxCost(int taxCost) {
        this.taxCost = taxCost;
    }

    public int getAgencyWelnetixDiscount() {
        return agencyWelnetixDiscount;
    }

    public void setAgencyWelnetixDiscount(int agencyWelnetixDiscount) {
        this.agencyWelnetixDiscount = agencyWelnetixDiscount;
    }

    public int getConfirmedPrice() {
        return confirmedPrice;
    }

    public void setConfirmedPrice(int confirmedPrice) {
        this.confirmedPrice = confirmedPrice;
    }

    /**
     * Gson ignores accessor names and reads the field directly, so this getter's name has no
     * effect on the JSON.
     */
    public boolean isHasPaymentOnDelivery() {
        return hasPaymentOnDelivery;
    }

    public void setHasPaymentOnDelivery(boolean hasPaymentOnDelivery) {
        this.hasPaymentOnDelivery = hasPaymentOnDelivery;
    }

    public int getDeliveryCost() {
        return deliveryCost;
    }

    public void setDeliveryCost(int deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public int getSpecialDiscount() {
        return specialDiscount;
    }

    public void setSpecialDiscount(int specialDiscount) {
        this.specialDiscount = specialDiscount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

}

/*
 * Models the reply to a price calculation, filled by Gson from JSON: a success flag, an errors
 * object, and amounts for tax, delivery, discount, price before tax, price, total, paid and
 * payable. Every amount is a whole number held as an int. The class only stores these values; it
 * computes none of them and checks no relation between them.
 */
package com.welnetix.welnetix.Model.TCOModel.DiscountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TCOCalculatePriceRes implements Serializable {
    /**
     * Null when the reply has no errors key, since no default object is created here.
     */
    @SerializedName("errors")
    @Expose
    private TCOCalculatePriceErrorsRes errors;
    /**
     * A missing or null amount key leaves its int at 0, the same as a real zero; a JSON number
     * with a fraction, or one beyond the int range, makes Gson fail the parse.
     */
    @SerializedName("tax_cost")
    @Expose
    private int taxCost;
    @SerializedName("delivery_cost")
    @Expose
    private int deliveryCost;
    @SerializedName("total_price")
    @Expose
    private int totalPrice;
    @SerializedName("payable_amount")
    @Expose
    private int payableAmount;
    @SerializedName("welnetix_discount")
    @Expose
    private int welnetixDiscount;
    @SerializedName("paid_amount")
    @Expose
    private int paidAmount;
    @SerializedName("pre_tax_price")
    @Expose
    private int preTaxPrice;
    @SerializedName("price")
    @Expose
    private int price;
    /**
     * False both when the reply says false and when the key is missing, so a missing key reads as
     * failure.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public TCOCalculatePriceErrorsRes getErrors() {
        return errors;
    }

    public void setErrors(TCOCalculatePriceErrorsRes errors) {
        this.errors = errors;
    }

    public int getTaxCost() {
        return taxCost;
    }

    public void setTaxCost(int taxCost) {
        this.taxCost = taxCost;
    }

    public int getDeliveryCost() {
        return deliveryCost;
    }

    public void setDeliveryCost(int deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(int payableAmount) {
        this.payableAmount = payableAmount;
    }

    public int getWelnetixDiscount() {
        return welnetixDiscount;
    }

    public void setWelnetixDiscount(int welnetixDiscount) {
        this.welnetixDiscount = welnetixDiscount;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

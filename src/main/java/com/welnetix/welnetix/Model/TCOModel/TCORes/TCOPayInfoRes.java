/*
 * Holds one payment summary decoded by Gson from a JSON object, with each field bound to a
 * snake_case key through @SerializedName. The accessors only read or replace the stored value and
 * never compute or check anything. Every field is a primitive or a String, so the whole object can
 * be written with Java serialization.
 */
package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TCOPayInfoRes implements Serializable {

    /**
     * Gson binds fields, not accessors, so the JSON key is is_paid even though the getter is
     * isPaid() and the setter is setPaid(). A missing or null key leaves this false.
     */
    @SerializedName("is_paid")
    @Expose
    private boolean isPaid;

    /**
     * All amount fields are int. An absent key leaves 0, so a missing figure cannot be told apart
     * from a real zero. A fractional value such as 12.5 makes Gson throw instead of rounding.
     */
    @SerializedName("delivery_cost")
    @Expose
    private int deliveryCost;

    @SerializedName("total_price")
    @Expose
    private int totalPrice;

    /**
     * Nothing here ties payableAmount to totalPrice, welnetixDiscount or paidAmount. Each is
     * stored exactly as it arrives in the JSON.
     */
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

    @SerializedName("payment_way")
    @Expose
    private String paymentWay;

    @SerializedName("tax_cost")
    @Expose
    private int taxCost;

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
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

    public String getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }

    public int getTaxCost() {
        return taxCost;
    }

    public void setTaxCost(int taxCost) {
        this.taxCost = taxCost;
    }
}

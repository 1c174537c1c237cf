package com.welnetix.welnetix.Model.PaymentModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body of the order payment. Besides the tracking code of a card-to-card payment it repeats
 * the choices of the last price calculation.
 */
public class TCOPayReq implements Serializable {

    /**
     * Set only for card payments; null leaves the key out.
     */
    @SerializedName("tracking_code")
    @Expose
    private String trackingCode;

    @SerializedName("credit")
    @Expose
    private String credit;

    @SerializedName("inviter_credit")
    @Expose
    private boolean inviterCredit;

    @SerializedName("account_order_payment")
    @Expose
    private boolean accountOrderPayment;

    /**
     * One of the payEnum names as text.
     */
    @SerializedName("payment_way")
    @Expose
    private String paymentWay;

    @SerializedName("discount_code")
    @Expose
    private String discountCode;

    public TCOPayReq(String trackingCode, String credit, boolean inviterCredit, boolean accountOrderPayment, String paymentWay, String discountCode) {
        this.trackingCode = trackingCode;
        this.credit = credit;
        this.inviterCredit = inviterCredit;
        this.accountOrderPayment = accountOrderPayment;
        this.paymentWay = paymentWay;
        this.discountCode = discountCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    /**
     * Payment ways; String.valueOf of a constant is the payment_way value sent.
     */
    public enum payEnum {
        online, card, pos
    }
}

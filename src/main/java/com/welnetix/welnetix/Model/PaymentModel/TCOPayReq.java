package com.welnetix.welnetix.Model.PaymentModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welnetix.welnetix.Model.TCOModel.DiscountModel.TCOCalculatePriceReq;

/**
 * Request body of the order payment: the choices of the last price calculation plus the tracking
 * code of a card-to-card payment.
 */
public class TCOPayReq extends TCOCalculatePriceReq {

    /**
     * Set only for card payments; null leaves the key out.
     */
    @SerializedName("tracking_code")
    @Expose
    private String trackingCode;

    /**
     * discountCode is the last parameter here but the first of the super constructor; keep the
     * forwarding order in step.
     */
    public TCOPayReq(String trackingCode, String credit, boolean inviterCredit, boolean accountOrderPayment, String paymentWay, String discountCode) {
        super(discountCode, credit, inviterCredit, accountOrderPayment, paymentWay);
        this.trackingCode = trackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    /**
     * Payment ways; String.valueOf of a constant is the payment_way value sent.
     */
    public enum payEnum {
        /**
         * Renaming a constant changes the payment_way value sent.
         */
        online, card, pos
    }
}

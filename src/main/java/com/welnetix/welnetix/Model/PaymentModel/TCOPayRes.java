package com.welnetix.welnetix.Model.PaymentModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Payment response. url is the payment page of an online payment, null otherwise.
 */
public class TCOPayRes implements Serializable {

    /**
     * Only an online payment fills this; check for null before opening it.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}

package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A credit the user can spend on the order. uid must not be null: it identifies the selection and
 * goes out as the credit of the price request.
 */
public class TCOCreditDiscountRes implements Serializable {

    @SerializedName("uid")
    @Expose
    private String uid;

    /**
     * Display text only; the selection goes by uid.
     */
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * An int, so a missing key reads as 0 rather than null.
     */
    @SerializedName("value")
    @Expose
    private int value;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}

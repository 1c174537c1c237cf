package com.welnetix.welnetix.Model.UserModel.InComeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One credit coupon of the income screen. order_type lists the order kinds it applies to and must
 * not be null.
 */
public class InComeCreditRes implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Reads as 0 when the key is missing, since an int cannot be null.
     */
    @SerializedName("value")
    @Expose
    private int value;

    /**
     * Stays null when order_type is absent, and iterating it then throws.
     */
    @SerializedName("order_type")
    @Expose
    private List<String> orderType = null;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public List<String> getOrderType() {
        return orderType;
    }
}

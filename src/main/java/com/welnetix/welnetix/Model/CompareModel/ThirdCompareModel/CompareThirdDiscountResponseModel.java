package com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Discount code check. A non-null error rejects the code; otherwise type says how discount applies
 * (a fixed amount or a percent).
 */
public class CompareThirdDiscountResponseModel implements Serializable {

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * An int, so a missing key reads as 0; read it with type to know whether it is an amount or a
     * percent.
     */
    @SerializedName("discount")
    @Expose
    private int discount;

    public String getError() {
        return error;
    }

    public String getType() {
        return type;
    }

    public int getDiscount() {
        return discount;
    }
}

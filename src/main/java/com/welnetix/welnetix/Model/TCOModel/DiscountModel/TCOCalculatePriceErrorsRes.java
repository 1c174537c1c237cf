/*
 * Holds the errors object of a price-calculation reply: Gson fills discountCode from the JSON
 * array under discount_code, as a list of strings.
 */
package com.welnetix.welnetix.Model.TCOModel.DiscountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TCOCalculatePriceErrorsRes implements Serializable {
    @SerializedName("discount_code")
    @Expose
    private List<String> discountCode = null;

    /**
     * Returns the held list itself, not a copy, and null when the reply had no discount_code key.
     */
    public List<String> getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(List<String> discountCode) {
        this.discountCode = discountCode;
    }
}

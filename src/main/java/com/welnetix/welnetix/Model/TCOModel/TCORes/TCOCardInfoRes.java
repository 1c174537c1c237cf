/*
 * Gson fills name and card_num from the response, and a missing key leaves its field null. The
 * card number is kept as text, so it is shown digit for digit.
 */
package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Card-to-card payment target: account holder name and card number.
 */
public class TCOCardInfoRes implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("card_num")
    @Expose
    private String cardNum;

    public String getName() {
        return name;
    }

    public String getCardNum() {
        return cardNum;
    }
}

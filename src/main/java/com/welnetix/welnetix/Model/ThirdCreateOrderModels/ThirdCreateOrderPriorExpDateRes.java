/*
 * Holds one date in two string forms, under the keys jalali and gregorian, as Gson decodes them.
 * No conversion or check links the two, so either may be null or disagree with the other.
 */
package com.welnetix.welnetix.Model.ThirdCreateOrderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdCreateOrderPriorExpDateRes implements Serializable {

    @SerializedName("jalali")
    @Expose
    private String jalali;

    @SerializedName("gregorian")
    @Expose
    private String gregorian;

    public String getJalali() {
        return jalali;
    }

    public void setJalali(String jalali) {
        this.jalali = jalali;
    }

    public String getGregorian() {
        return gregorian;
    }

    public void setGregorian(String gregorian) {
        this.gregorian = gregorian;
    }
}

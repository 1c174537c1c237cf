/*
 * Holds one date as two strings from JSON, one under jalali and one under gregorian; neither is
 * parsed or checked against the other.
 */
package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TCOExpDateRes implements Serializable{
    /**
     * Either string may be null when its key is absent.
     */
    @SerializedName("jalali")
    @Expose
    private String jalali;
    @SerializedName("gregorian")
    @Expose
    private String gregorian;

    public String getGregorian() {
        return gregorian;
    }

    public void setGregorian(String gregorian) {
        this.gregorian = gregorian;
    }

    public String getJalali() {
        return jalali;
    }

    public void setJalali(String jalali) {
        this.jalali = jalali;
    }
}

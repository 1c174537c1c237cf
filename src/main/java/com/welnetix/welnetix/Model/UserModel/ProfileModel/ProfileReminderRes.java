package com.welnetix.welnetix.Model.UserModel.ProfileModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reminder summary inside the profile. day and month are 0 when no reminder is set, and month
 * counts from 1.
 */
public class ProfileReminderRes implements Serializable {

    /**
     * Boxed, so a null or missing value reads as null rather than 0.
     */
    @SerializedName("remaining")
    @Expose
    private Integer remaining;

    /**
     * A primitive, so a missing or null key leaves it at 0, the value meaning no reminder.
     */
    @SerializedName("day")
    @Expose
    private int day;

    /**
     * Month 7 is the seventh month. Subtract 1 to index a 12-name month array.
     */
    @SerializedName("month")
    @Expose
    private int month;

    @SerializedName("year")
    @Expose
    private int year;

    public Integer getRemaining() {
        return remaining;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}

package com.welnetix.welnetix.Model.TCOModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Jalali parts of a delivery slot time. All are kept as strings (a JSON number is read as its text
 * too) because they are only shown.
 */
public class TCODeliveryTimeJalali implements Serializable {

    /**
     * Any field here stays null when its key is missing, so parsing one to a number needs a null
     * check first.
     */
    @SerializedName("week_day")
    @Expose
    private String weekDay;

    @SerializedName("day")
    @Expose
    private String day;

    @SerializedName("month")
    @Expose
    private String month;

    @SerializedName("year")
    @Expose
    private String year;

    /**
     * hour is kept exactly as sent, padding and format included.
     */
    @SerializedName("hour")
    @Expose
    private String hour;

    public String getWeekDay() {
        return weekDay;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getHour() {
        return hour;
    }
}

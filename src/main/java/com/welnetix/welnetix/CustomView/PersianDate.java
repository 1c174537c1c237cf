/*
 * Holds a Jalali day, month and year that callers can read and overwrite. The no-argument
 * constructor fills all three from a PersianCalendar made at that moment, and setDate replaces
 * them together.
 */
package com.welnetix.welnetix.CustomView;

import com.welnetix.welnetix.Calender.PersianCalendar;

/**
 * A Jalali date as three numbers; it starts as today. Month is 1-based.
 */
public class PersianDate {

    private int day;
    private int month;
    private int year;

    public PersianDate() {
        // All three parts come from one instance, so they describe the same moment.
        PersianCalendar today = new PersianCalendar();
        day = today.getPersianDay();
        month = today.getPersianMonth();
        year = today.getPersianYear();
    }

    /**
     * Values are stored as given, in day, month, year order, with no range check, so callers must
     * pass a valid date.
     */
    public void setDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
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

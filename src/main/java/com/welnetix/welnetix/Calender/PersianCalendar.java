package com.welnetix.welnetix.Calender;

import java.util.Calendar;

/**
 * A Jalali (Persian) date: year, month 1-12 and day. The no-argument form is today in the device's
 * time zone.
 */
public class PersianCalendar {

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    // Julian day number of 1970-01-01
    private static final long JULIAN_DAY_OF_EPOCH = 2440588;

    private int persianYear;
    private int persianMonth;
    private int persianDay;

    public PersianCalendar() {
        Calendar now = Calendar.getInstance();
        // Adding the zone and DST offsets makes the day change at local midnight: at 22:00 UTC in
        // UTC+3:30 it is already the next day.
        long localMillis = now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET);
        // Local millis of 0 gives Julian day 2440588.
        long julianDay = (long) Math.floor(localMillis / 86400000.0) + JULIAN_DAY_OF_EPOCH;
        long packed = PersianCalendarUtils.julianToPersian(julianDay);
        // The packed value holds the year above bit 16, the month in bits 8-15 and the day in bits
        // 0-7.
        persianYear = (int) (packed >> 16);
        // the utils count months from zero
        persianMonth = (int) ((packed >> 8) & 0xff) + 1;
        persianDay = (int) (packed & 0xff);
    }

    public PersianCalendar(int persianYear, int persianMonth, int persianDay) {
        this.persianYear = persianYear;
        this.persianMonth = persianMonth;
        this.persianDay = persianDay;
    }

    /**
     * Months 1-6 have 31 days, 7-11 have 30, and Esfand has 30 only in a leap year.
     */
    public static int getDaysInMonth(int persianYear, int persianMonth) {
        // For example, month 12 of a non-leap year has 29 days.
        if (persianMonth <= 6) {
            return 31;
        }
        if (persianMonth <= 11 || PersianCalendarUtils.isPersianLeapYear(persianYear)) {
            return 30;
        }
        return 29;
    }

    public static String[] getMonthNames() {
        // A copy is returned so callers cannot change the shared names.
        return MONTH_NAMES.clone();
    }

    public int getPersianYear() {
        return persianYear;
    }

    public int getPersianMonth() {
        return persianMonth;
    }

    public int getPersianDay() {
        return persianDay;
    }

    public String getPersianMonthName() {
        // persianMonth must be 1-12, otherwise the array index is out of range.
        return MONTH_NAMES[persianMonth - 1];
    }
}

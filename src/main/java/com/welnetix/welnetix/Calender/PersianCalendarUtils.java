package com.welnetix.welnetix.Calender;

public class PersianCalendarUtils {

    // month is zero-based
    public static long persianToJulian(final long year, final int month, final int day) {

        long PERSIAN_EPOCH = 1948320;
        long epochBase = year - 474;
        // The years are shifted into a 2820-year cycle that starts at year 474; epochYear falls in
        // 474..3293.
        long epochYear = 474 + floorMod(epochBase, 2820.0);

        // Months 0 to 5 have 31 days, so for months up to 6 the offset is month*31. After that it
        // is month*30+6: for month 7 that gives 216, which is 6*31 + 30.
        return day +
                ((month < 7) ?
                        (month * 31) :
                        ((month * 30) + 6)) +
                (long)Math.floor((((epochYear * 682) - 110) / 2816.0)) +
                (epochYear - 1) * 365 +
                (long)Math.floor((epochBase / 2820.0)) * 1029983 +
                PERSIAN_EPOCH;

    }

    public static boolean isPersianLeapYear(final int persianYear) {

        //Calculating leap year by Solar calender
        long epochBase = persianYear - 474;
        long epochYear = 474 + floorMod(epochBase, 2820.0);
        // A year is leap when its position in the 682/2816 cycle is below 682.
        return floorMod((epochYear + 38.0) * 682.0, 2816.0) < 682;
    }

    public static long julianToPersian(final long julianDate) {

        long year;
        int month, day;
        long ycycle;

        // Days are counted from the start of year 475, the first year of the cycle scheme.
        long daysSinceEpoch = julianDate - persianToJulian(475, 0, 1);

        long remainder = floorMod(daysSinceEpoch, 1029983.0);
        // 1029982 is the last day of a 2820-year cycle, where the formula would overshoot, so
        // ycycle is pinned to 2820.
        if (remainder != 1029982)
            ycycle = (long) Math.floor(((2816.0 * remainder) + 1031337) / 1028522.0);
        else
            ycycle = 2820;
        year = 474 + 2820 * (long) Math.floor(daysSinceEpoch / 1029983.0) + ycycle;
        long dayOfYear = 1 + julianDate - persianToJulian(year, 0, 1);
        // Day 186 ends the six 31-day months (6*31). Later days are counted in 30-day months,
        // offset by 6.
        if (dayOfYear > 186)
            month = (int) (Math.ceil((dayOfYear - 6) / 30.0) - 1.0);
        else
            month = (int) (Math.ceil(dayOfYear / 31.0) - 1.0);
        // This is the 1-based day within the month found above.
        day = (int) (julianDate - (persianToJulian(year, month, 1) - 1));

        // packed as year in bits 16 and up, month in bits 8-15, day in bits 0-7
        return year << 16 | month << 8 | day;
    }

    // floored modulo: x - floor(x / y) * y
    public static long floorMod(final double x, final double y) {
        // The result takes the sign of y, not of x. For example floorMod(-1, 2820) is 2819, while
        // Java's % would give -1.
        return (long) (x - Math.floor(x / y) * y);
    }

}

// Stand-in for com.alirezaafkar.sundatepicker.interfaces.DateSetListener (SunDatePicker library,
// not served by any registry).
package com.alirezaafkar.sundatepicker.interfaces;

import android.support.annotation.Nullable;

import java.util.Calendar;

public interface DateSetListener {

    /**
     * day, month (1-12) and year are Jalali. calendar is always null in this stand-in.
     */
    void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year);
}

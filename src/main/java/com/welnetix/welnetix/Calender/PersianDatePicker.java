package com.welnetix.welnetix.Calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Three wheels for a Jalali date, laid out year, month, day from left to right so they read day,
 * month, year from the right. It opens on today and offers the last hundred years.
 */
public class PersianDatePicker extends LinearLayout {

    private static final int YEAR_RANGE = 100;

    private NumberPicker yearPicker, monthPicker, dayPicker;

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        PersianCalendar today = new PersianCalendar();
        // Years run from a hundred years ago up to this year, starting on this year.
        yearPicker = addPicker(today.getPersianYear() - YEAR_RANGE, today.getPersianYear(), today.getPersianYear());
        monthPicker = addPicker(1, 12, today.getPersianMonth());
        // The twelve names match the twelve values 1-12.
        monthPicker.setDisplayedValues(PersianCalendar.getMonthNames());
        dayPicker = addPicker(1, PersianCalendar.getDaysInMonth(today.getPersianYear(), today.getPersianMonth()), today.getPersianDay());

        // The day wheel follows the length of the chosen month.
        NumberPicker.OnValueChangeListener monthLengthListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Lowering the maximum also pulls a larger day down to it, for example day 31
                // becomes 30 when month 7 is picked. The year wheel needs this too, because
                // Esfand's length depends on leap years.
                dayPicker.setMaxValue(PersianCalendar.getDaysInMonth(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        yearPicker.setOnValueChangedListener(monthLengthListener);
        monthPicker.setOnValueChangedListener(monthLengthListener);
    }

    private NumberPicker addPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // no keyboard: values are only scrolled
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives the three wheels equal widths.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(picker, params);
        return picker;
    }

    public PersianCalendar getDisplayPersianDate() {
        return new PersianCalendar(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }
}

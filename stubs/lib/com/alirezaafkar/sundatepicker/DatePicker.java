// Stand-in for com.alirezaafkar.sundatepicker.DatePicker (SunDatePicker library, not served by any
// registry): a small Jalali date dialog with year, month and day wheels and an OK button.
package com.alirezaafkar.sundatepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

/**
 * Builds a Jalali date dialog from the Builder's settings, which travel in the fragment arguments,
 * while the listener is held only in a field. onCreateDialog lays out year, month and day
 * NumberPicker wheels with the year range set by build(). A change of year or month resets the day
 * wheel's maximum. OK passes the day, month and year values to the listener, always with id 0 and
 * a null Calendar.
 */
public class DatePicker extends DialogFragment {

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private DateSetListener dateSetListener;
    private NumberPicker yearPicker, monthPicker, dayPicker;

    public static class Builder {
        private int theme;
        private boolean future;
        private int day = 1, month = 1, year = 1400;

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Whether years after the start date's year may be picked.
         */
        public Builder future(boolean future) {
            this.future = future;
            return this;
        }

        /**
         * The Jalali date the wheels start on; month is 1-12.
         */
        public Builder date(int day, int month, int year) {
            this.day = day;
            this.month = month;
            this.year = year;
            return this;
        }

        public DatePicker build(DateSetListener dateSetListener) {
            Bundle args = new Bundle();
            args.putInt("theme", theme);
            args.putInt("day", day);
            args.putInt("month", month);
            args.putInt("year", year);
            args.putInt("minYear", year - 10);
            args.putInt("maxYear", future ? year + 10 : year);
            DatePicker picker = new DatePicker();
            picker.setArguments(args);
            picker.dateSetListener = dateSetListener;
            return picker;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // left to right: year, month, day, so they read day, month, year from the right
        yearPicker = addWheel(wheels, args.getInt("minYear"), args.getInt("maxYear"), args.getInt("year"));
        monthPicker = addWheel(wheels, 1, 12, args.getInt("month"));
        monthPicker.setDisplayedValues(MONTH_NAMES);
        dayPicker = addWheel(wheels, 1, daysInMonth(args.getInt("year"), args.getInt("month")), args.getInt("day"));
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayPicker.setMaxValue(daysInMonth(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);

        int theme = args.getInt("theme");
        AlertDialog.Builder builder = theme != 0 ? new AlertDialog.Builder(getActivity(), theme) : new AlertDialog.Builder(getActivity());
        return builder.setView(wheels)
                .setPositiveButton("تأیید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // the listener is lost if the dialog was recreated
                        if (dateSetListener != null) {
                            dateSetListener.onDateSet(0, null, dayPicker.getValue(), monthPicker.getValue(), yearPicker.getValue());
                        }
                    }
                })
                .setNegativeButton("انصراف", null)
                .create();
    }

    private NumberPicker addWheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    // Esfand has 30 days in a leap year of the 2820-year arithmetic cycle
    private static int daysInMonth(int year, int month) {
        if (month <= 6) {
            return 31;
        }
        if (month <= 11) {
            return 30;
        }
        long cycleYear = 474 + ((year - 474) % 2820 + 2820) % 2820;
        return ((cycleYear + 38) * 682) % 2816 < 682 ? 30 : 29;
    }
}

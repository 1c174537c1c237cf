/*
 * Lets the user pick a Persian calendar date and hands it back through a
 * DoubleStringClickListener. Save reads the picker's displayed date, builds a dash-separated slug
 * and a readable string, passes both to the listener and removes the fragment. Tapping the root
 * layout removes the fragment without calling the listener. setDoubleStringListener must be called
 * before Save is tapped.
 */
package com.welnetix.welnetix.Fragment.TCOFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.Calender.PersianCalendar;
import com.welnetix.welnetix.Calender.PersianDatePicker;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.Interface.ClickListenerInterface.DoubleStringClickListener;
import com.welnetix.welnetix.R;

import java.util.Locale;

public class TCODatePickerFragment extends Fragment {

    private PersianDatePicker datePicker;
    private DoubleStringClickListener doubleStringListener;
    /**
     * date and dateSlug are overwritten on every Save, so a slug given through setDateSlug is
     * replaced at that point.
     */
    private String date;
    private String dateSlug;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_picker, container, false);

        datePicker = (PersianDatePicker) view.findViewById(R.id.date_picker_fragment_date);
        PersianButton saveBtn = (PersianButton) view.findViewById(R.id.date_picker_fragment_save_btn);
        RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.date_picker_root_view);

        // Dismissing this way leaves the caller's current value unchanged, because the listener is
        // not called.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersianCalendar persianCalendar = datePicker.getDisplayPersianDate();

                // Machine form is year-month-day joined by the dash resource, e.g. 1370-06-15.
                dateSlug = persianCalendar.getPersianYear() + getString(R.string.dash) + String.format(Locale.US, "%02d", persianCalendar.getPersianMonth()) +
                        getString(R.string.dash) + String.format(Locale.US, "%02d", persianCalendar.getPersianDay());

                // The readable form is day, month name and year separated by spaces, with the day
                // unpadded, unlike the slug.
                date = persianCalendar.getPersianDay() + " " + persianCalendar.getPersianMonthName() + " " + persianCalendar.getPersianYear();

                // The slug comes first and the readable form second; TCOFirstStepFragment stores
                // the first and shows the second on its button.
                doubleStringListener.doubleStringListener(dateSlug, date);

                closeFragment();
            }
        });

        return view;
    }

    private void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    public void setDateSlug(String dateSlug) {
        this.dateSlug = dateSlug;
    }

    public void setDoubleStringListener(DoubleStringClickListener doubleStringListener) {
        this.doubleStringListener = doubleStringListener;
    }
}

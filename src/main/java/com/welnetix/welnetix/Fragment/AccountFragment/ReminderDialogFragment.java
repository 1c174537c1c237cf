package com.welnetix.welnetix.Fragment.AccountFragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianEditText;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Fragment.MainFragment.ProfileFragment;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.ReminderClickListener;
import com.welnetix.welnetix.Model.UserModel.ReminderModel.ReminderReq;
import com.welnetix.welnetix.Model.UserModel.ReminderModel.ReminderRes;
import com.welnetix.welnetix.R;

/**
 * Form added over ReminderFragment to create or edit a reminder date, with a day, a month and an
 * optional code. The result is sent back through reminderListener, then the form removes itself.
 */
public class ReminderDialogFragment extends Fragment {

    private PersianButton saveBtn;
    private PersianEditText mobileEdt;
    private PersianTextView dateTxt;
    private NumberPicker dayPicker, monthPicker;
    private RelativeLayout rootView;
    private PersianEditText discountEdt;

    // boolean
    private boolean monthStatus = true;
    private boolean dayStatus = true;

    // int values
    private int dayInt = 1;
    /**
     * Zero-based month index into monthList; saveBtn turns it into a 1-based month before sending.
     */
    private int monthInt = 0;

    // string values
    private String[] monthList;
    /**
     * Sent in the request; taken from the mobile number field when the user saves it filled.
     */
    private String mobileNumber;

    // boolean
    private boolean editStatus = false;

    // reminder values
    private ReminderRes reminderRes;
    private ReminderReq reminderReq;

    // listener
    private ReminderClickListener reminderListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflate the layout
        View view = inflater.inflate(R.layout.fragment_account_reminder_dialog, container, false);
        // find the views
        saveBtn = view.findViewById(R.id.reminder_fragment_save_btn);
        mobileEdt = view.findViewById(R.id.reminder_fragment_mobile_number_edt);
        dateTxt = view.findViewById(R.id.reminder_fragment_date_txt);
        dayPicker = view.findViewById(R.id.reminder_fragment_day_picker);
        monthPicker = view.findViewById(R.id.reminder_fragment_month_picker);
        rootView = view.findViewById(R.id.reminder_fragment_root_view);
        discountEdt = view.findViewById(R.id.reminder_fragment_code_edt);

        // set the min and max values
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        // The month picker shows monthList names over the values 0 to length-1, so the picker
        // value is an index and not a month number.
        monthList = getActivity().getResources().getStringArray(R.array.month_list);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(monthList.length - 1);
        monthPicker.setDisplayedValues(monthList);

        // check whether mobileNumber is null or not
        if (ProfileFragment.mobileNumber != null) {
            // show the mobile number
            mobileEdt.setText(ProfileFragment.mobileNumber);
        }

        // check whether reminder is null or not
        if (reminderRes != null) {
            // set the date and the number on the views
            dateTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(reminderRes.getExpDay())) + " " + monthList[reminderRes.getExpMonth() - 1]);
            // reminderRes holds a 1-based month (the new-reminder default is 1). It is shifted to
            // the 0-based index here, so an expMonth of 0 would index -1 and throw.
            dayPicker.setValue(reminderRes.getExpDay());
            monthPicker.setValue(reminderRes.getExpMonth() - 1);
            // keep the saved values in sync with the pickers
            dayInt = reminderRes.getExpDay();
            // Without this sync, saving without touching the pickers would send the defaults (day
            // 1, first month) instead of the loaded date.
            monthInt = reminderRes.getExpMonth() - 1;
        }

        // set the OnValueChangeListener on monthPicker
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // check whether monthStatus is true or false
                if (monthStatus) {
                    // block further updates until the delayed one runs
                    monthStatus = false;
                    // The update is debounced by 100 ms while monthStatus is false; scroll events
                    // fired in that window are dropped, and the delayed update reads the picker's
                    // value then, so the last value wins.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // set values in days and months pickers
                            monthInt = monthPicker.getValue();
                            // Indices 0 to 5 allow 31 days and 6 to 11 allow 30. If dayPicker's
                            // max shrinks below the current value, the picker clamps its own value
                            // and dayInt is read back from it.
                            if (monthInt == 0 || monthInt == 1 || monthInt == 2 || monthInt == 3 || monthInt == 4 || monthInt == 5) {
                                // set the max value
                                dayPicker.setMaxValue(31);
                            } else if (monthInt == 6 || monthInt == 7 || monthInt == 8 || monthInt == 9 || monthInt == 10 || monthInt == 11) {
                                // set the max value
                                dayPicker.setMaxValue(30);
                            }
                            dayInt = dayPicker.getValue();

                            // set the date
                            dateTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(dayInt)) + " " + monthList[monthInt]);


                            // set the status to true again
                            monthStatus = true;
                        }
                    }, 100);
                }
            }
        });

        // set the OnValueChangeListener on dayPicker
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // check whether dayStatus is true or false
                if (dayStatus) {
                    // set the dayStatus to false
                    dayStatus = false;
                    // The day listener has its own 100 ms debounce window, so a day change is not
                    // dropped while a month update is pending.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // set the day integer
                            dayInt = dayPicker.getValue();

                            // set the date
                            dateTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(dayInt)) + " " + monthList[monthInt]);


                            // set it to true again
                            dayStatus = true;
                        }
                    }, 100);
                }
            }
        });

        // set the onClickListener on saveBtn
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the 0-based index to a 1-based month. This changes the field itself, so
                // a second save on the same instance would add 1 again; this works only because
                // the fragment closes right after.
                monthInt = monthInt + 1;
                // An empty field leaves mobileNumber unset, so the account's own number is used.
                if (mobileEdt.getText().toString().length() > 0)
                    mobileNumber = mobileEdt.getText().toString();
                // check whether discountEdt's length
                if (discountEdt.getText().toString().length() > 0) {
                    // "thirdparty" is sent as a fixed value in every request. An empty code is
                    // sent as null instead of "".
                    reminderListener.receiveReminderListener(new ReminderReq(mobileNumber, String.valueOf(dayInt), String.valueOf(monthInt), "thirdparty", discountEdt.getText().toString()), editStatus);
                } else
                    reminderListener.receiveReminderListener(new ReminderReq(mobileNumber, String.valueOf(dayInt), String.valueOf(monthInt), "thirdparty", null), editStatus);
                // reminderListener must be set before the user can save, or this throws a
                // NullPointerException before closing.
                closeFragment();
            }
        });

        // set the onClickListener on rootView
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background closes the form without saving.
                closeFragment();
            }
        });

        return view;
    }

    // close this fragment
    private void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    public ReminderClickListener getReminderListener() {
        return reminderListener;
    }

    public void setReminderListener(ReminderClickListener reminderListener) {
        this.reminderListener = reminderListener;
    }

    public boolean isEditStatus() {
        return editStatus;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    public ReminderRes getReminderRes() {
        return reminderRes;
    }

    public void setReminderRes(ReminderRes reminderRes) {
        this.reminderRes = reminderRes;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}

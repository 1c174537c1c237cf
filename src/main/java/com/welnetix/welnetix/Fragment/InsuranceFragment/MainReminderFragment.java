/*
 * Collects a mobile number, a day and month from two NumberPickers, and an optional discount code,
 * then posts them as a reminder request. Picker changes reach the shared fields dayInt and
 * monthInt through 100 ms delayed runnables on the main thread, and the save button reads those
 * fields. Saving first checks the mobile number, then shows a spinning wheel and picks one of two
 * API clients depending on whether a token is stored. Both callbacks show a result toast and hide
 * the wheel, unless the fragment is no longer attached.
 */
package com.welnetix.welnetix.Fragment.InsuranceFragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.Connection.SingletonRequest;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianEditText;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;
import com.welnetix.welnetix.Model.UserModel.ReminderModel.ReminderReq;
import com.welnetix.welnetix.Model.UserModel.ReminderModel.ReminderRes;
import com.welnetix.welnetix.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainReminderFragment extends Fragment {

    private PersianEditText mobileEdt, discountEdt;
    private NumberPicker dayPicker;
    /**
     * True when no delayed picker update is waiting to run.
     */
    private boolean monthStatus = true, dayStatus = true;
    /**
     * These start at the pickers' minimum values, so saving without scrolling sends day 1 and
     * month index 0, which is sent as month 1.
     */
    private int dayInt = 1, monthInt = 0;
    private ProgressWheel loadingWheel;
    private ReminderRes reminderRes;

    public MainReminderFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_reminder, container, false);
        PersianButton saveBtn = (PersianButton) view.findViewById(R.id.main_reminder_new_btn);
        mobileEdt = (PersianEditText) view.findViewById(R.id.main_reminder_mobile_number_edt);
        discountEdt = (PersianEditText) view.findViewById(R.id.main_reminder_code_edt);
        dayPicker = (NumberPicker) view.findViewById(R.id.main_reminder_day_picker);
        NumberPicker monthPicker = (NumberPicker) view.findViewById(R.id.main_reminder_month_picker);
        loadingWheel = (ProgressWheel) view.findViewById(R.id.main_reminder_loading_wheel);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        String[] monthList = getActivity().getResources().getStringArray(R.array.month_list);
        monthPicker.setMinValue(0);
        // Picker values are indices into monthList, from 0 to length minus 1, and
        // setDisplayedValues shows the month names in their place.
        monthPicker.setMaxValue(monthList.length - 1);
        monthPicker.setDisplayedValues(monthList);
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                // monthStatus acts as a throttle. While a 100 ms update is pending, further month
                // changes start no update of their own; the pending one reads the value the
                // picker shows when it runs, so the last value of a burst of scrolling is applied.
                if (monthStatus) {
                    monthStatus = false;
                    // The Handler is created on the UI thread that delivers picker events, so the
                    // delayed runnable also runs there and may touch the pickers directly.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            monthInt = picker.getValue();
                            // Months 0 to 5 allow 31 days and 6 to 11 allow 30. Other indices
                            // leave the day maximum as it was. Lowering the maximum clamps a
                            // selected 31 to 30 on the picker without a change report, so dayInt
                            // is read back from the picker.
                            if (monthInt == 0 || monthInt == 1 || monthInt == 2 || monthInt == 3 || monthInt == 4 || monthInt == 5) {
                                dayPicker.setMaxValue(31);
                            } else if (monthInt == 6 || monthInt == 7 || monthInt == 8 || monthInt == 9 || monthInt == 10 || monthInt == 11) {
                                dayPicker.setMaxValue(30);
                            }
                            dayInt = dayPicker.getValue();
                            monthStatus = true;
                        }
                    }, 100);

                }
            }
        });

        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                // dayStatus throttles day changes the same way monthStatus throttles months.
                if (dayStatus) {
                    dayStatus = false;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The value is read when the runnable runs, not taken from newVal, so
                            // the latest position in a burst of scrolling wins.
                            dayInt = picker.getValue();
                            dayStatus = true;
                        }
                    }, 100);

                }
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileValidationNumber(mobileEdt.getText().toString())) {
                    loadingWheel.setVisibility(View.VISIBLE);
                    loadingWheel.spin();
                    ReminderReq reminderReq;
                    // The picker index is zero-based and the request is one-based, for example
                    // index 6 is sent as "7".
                    int sendMonthVal = monthInt + 1;
                    // An empty discount field is sent as null rather than as an empty string.
                    if (discountEdt.getText().toString().length() > 0) {
                        reminderReq = new ReminderReq(mobileEdt.getText().toString(), String.valueOf(dayInt), String.valueOf(sendMonthVal),
                                "thirdparty", discountEdt.getText().toString());
                    } else {
                        reminderReq = new ReminderReq(mobileEdt.getText().toString(), String.valueOf(dayInt), String.valueOf(sendMonthVal),
                                "thirdparty", null);
                    }

                    // The stored token is read from the record with id 1.
                    GeneralDataBase generalDataBase = GeneralDataBase.findById(GeneralDataBase.class, 1);
                    String token = generalDataBase.getToken();
                    // With a token, the request goes through the service built by
                    // CustomHeaderAdder. Without one, it goes through the shared SingletonRequest
                    // service.
                    if (token != null) {
                        postNewReminderWithToken(reminderReq);
                    } else {
                        postNewReminder(reminderReq);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Builds its service with CustomHeaderAdder.createHeaderAdder each call. Its callbacks match
     * those of postNewReminder.
     */
    private void postNewReminderWithToken(ReminderReq reminderReq) {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<ReminderRes> reminderResCall = apiService.postNewReminder(reminderReq);
        reminderResCall.enqueue(new Callback<ReminderRes>() {
            @Override
            public void onResponse(Call<ReminderRes> call, Response<ReminderRes> response) {
                // The user may have left the screen before the reply; then there is nothing to show
                // the message on.
                if (!isAdded())
                    return;
                // isSuccessful covers HTTP 2xx codes; any other status gets the failure toast, and
                // the wheel is hidden in both cases.
                if (response.isSuccessful()) {
                    Toast.makeText(getContext(), getString(R.string.save_reminder_seccesfully), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.save_reminder_un_seccesfully), Toast.LENGTH_LONG).show();
                }
                loadingWheel.stopSpinning();
                loadingWheel.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ReminderRes> call, Throwable t) {
                // onFailure covers requests that got no usable response, such as network errors,
                // and always shows the connection-failed message.
                if (!isAdded())
                    return;
                Toast.makeText(getContext(), getString(R.string.network_connection_failed), Toast.LENGTH_LONG).show();
                loadingWheel.stopSpinning();
                loadingWheel.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Sends the same request as postNewReminderWithToken, but through the shared SingletonRequest
     * service.
     */
    private void postNewReminder(ReminderReq reminderReq) {
        ApiService apiService = SingletonRequest.getInstance().apiService();
        Call<ReminderRes> reminderResCall = apiService.postNewReminder(reminderReq);
        reminderResCall.enqueue(new Callback<ReminderRes>() {
            @Override
            public void onResponse(Call<ReminderRes> call, Response<ReminderRes> response) {
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    Toast.makeText(getContext(), getString(R.string.save_reminder_seccesfully), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.save_reminder_un_seccesfully), Toast.LENGTH_LONG).show();
                }
                loadingWheel.stopSpinning();
                loadingWheel.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ReminderRes> call, Throwable t) {
                if (!isAdded())
                    return;
                Toast.makeText(getContext(), getString(R.string.network_connection_failed), Toast.LENGTH_LONG).show();
                loadingWheel.stopSpinning();
                loadingWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns true only for exactly 11 characters starting with "09", for example "09123456789". A
     * 10-character number or one starting "08" fails and shows the same error toast. Characters
     * after the prefix are not checked to be digits.
     */
    private boolean mobileValidationNumber(String mobileNumber) {
        boolean status = true;
        if (mobileNumber.length() == 11) {
            if (!mobileNumber.substring(0, 2).equals("09")) {
                Toast.makeText(getContext(), "شماره موبایل به درستی وارد نشده است.", Toast.LENGTH_LONG).show();
                status = false;
            }
        } else {
            Toast.makeText(getContext(), "شماره موبایل به درستی وارد نشده است.", Toast.LENGTH_LONG).show();
            status = false;
        }
        return status;
    }
}

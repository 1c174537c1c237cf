/*
 * Collects a name, a family name, a birth date and a ten-digit national code, validates them on
 * Next and forwards them to a TCOFirstStepClickListener. The host may preload values through the
 * setters before the view exists, and getMainProfile copies them into the views during
 * onCreateView. The birth date comes from a TCODatePickerFragment placed in
 * R.id.tco_first_date_picker_fragment, whose callback stores the dash-separated slug in birthDate
 * and shows the readable date on the button. Validation stops at the first failing check and shows
 * a toast; only a full pass calls the listener and logs an analytics event.
 */
package com.welnetix.welnetix.Fragment.TCOFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianDate;
import com.welnetix.welnetix.CustomView.PersianEditText;
import com.welnetix.welnetix.Interface.ClickListenerInterface.DoubleStringClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOFirstStepClickListener;
import com.welnetix.welnetix.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class TCOFirstStepFragment extends Fragment {

    private PersianEditText nameEdt;
    private PersianEditText familyEdt;
    private PersianButton birthDateBtn;
    private PersianButton nextBtn;
    private PersianButton backBtn;
    private PersianEditText nationalCodeEdt;
    /**
     * Placeholder defaults are what getMainProfile shows when the host has not set values before
     * the view is created. The birth date has none: it stays null until one is picked, so the
     * button keeps its layout text.
     */
    private String name = " ";
    private String family = " ";
    private String birthDate = null;
    private String nationalCode = " ";
    private TCOFirstStepClickListener firstStepClickListener;
    private PersianDate date;
    private boolean birthDateStatus = false;
    private FirebaseAnalytics firebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tco_first_step, container, false);

        nationalCodeEdt = (PersianEditText) view.findViewById(R.id.tco_first_step_national_code_edt);
        nameEdt = (PersianEditText) view.findViewById(R.id.tco_first_step_name_edt);
        familyEdt = (PersianEditText) view.findViewById(R.id.tco_first_step_family_edt);
        birthDateBtn = (PersianButton) view.findViewById(R.id.tco_first_step_birthday_btn);
        nextBtn = (PersianButton) view.findViewById(R.id.tco_first_step_action_next_btn);

        getMainProfile();

        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        birthDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStepBtnAction();
            }
        });

        return view;
    }

    /**
     * Expects exactly ten decimal digits: a shorter string throws ArrayIndexOutOfBoundsException
     * and a non-digit character throws NumberFormatException, which is why nextStepBtnAction
     * checks the length first.
     */
    public static boolean nationalIdValidation(String nationalId) {
        // Strings of one repeated digit are rejected before the checksum because some of them pass
        // it, e.g. 1111111111 gives S = 54 and R = 10, so the check digit must be 11 - 10 = 1,
        // which matches.
        String[] allDigitEqual = new String[]{"0000000000", "1111111111", "2222222222", "3333333333", "4444444444",
                "5555555555", "6666666666", "7777777777", "8888888888", "9999999999"};

        for (String anAllDigitEqual : allDigitEqual) {
            if (anAllDigitEqual.equals(nationalId)) {
                return false;
            }
        }
        char[] chArray = nationalId.toCharArray();
        String num0 = String.valueOf(chArray[0]);
        String num1 = String.valueOf(chArray[1]);
        String num2 = String.valueOf(chArray[2]);
        String num3 = String.valueOf(chArray[3]);
        String num4 = String.valueOf(chArray[4]);
        String num5 = String.valueOf(chArray[5]);
        String num6 = String.valueOf(chArray[6]);
        String num7 = String.valueOf(chArray[7]);
        String num8 = String.valueOf(chArray[8]);
        String num9 = String.valueOf(chArray[9]);

        // The first nine digits are weighted 10 down to 2 and summed into S.
        int d0 = Integer.valueOf(num0) * 10;
        int d1 = Integer.valueOf(num1) * 9;
        int d2 = Integer.valueOf(num2) * 8;
        int d3 = Integer.valueOf(num3) * 7;
        int d4 = Integer.valueOf(num4) * 6;
        int d5 = Integer.valueOf(num5) * 5;
        int d6 = Integer.valueOf(num6) * 4;
        int d7 = Integer.valueOf(num7) * 3;
        int d8 = Integer.valueOf(num8) * 2;

        int dLast = Integer.parseInt(num9);//Control digit

        int S = d0 + d1 + d2 + d3 + d4 + d5 + d6 + d7 + d8;
        int R = S % 11;

        // The tenth digit must equal R when R is 0 or 1, and 11 - R otherwise. For 0012345679, S =
        // 8 + 14 + 18 + 20 + 20 + 18 + 14 = 112 and R = 2, so the last digit must be 9 and the
        // code passes.
        return (((R < 2) && dLast == R) || ((R >= 2) && (11 - R) == dLast));
    }

    /**
     * Hides the keyboard if a view has focus and copies the text fields into name, nationalCode
     * and family. It then checks, in order, that name and family are longer than one character,
     * that a birth date is set, that the code is exactly ten long and that it passes the checksum.
     * A wrong length and a failed checksum show the same message.
     */
    private void nextStepBtnAction() {
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        name = nameEdt.getText().toString();
        nationalCode = nationalCodeEdt.getText().toString();
        family = familyEdt.getText().toString();

        if (name.length() > 1) {
            if (family.length() > 1) {
                // birthDate stays null until a date is picked or set by the host.
                if (birthDate != null) {
                    if (nationalCode.length() == 10) {
                        if (nationalIdValidation(nationalCode)) {
                            // The third argument is the readable date from the button and the
                            // fourth is the dash-separated slug. firstStepClickListener must be
                            // set before Next is tapped.
                            firstStepClickListener.firstListener(nameEdt.getText().toString(), familyEdt.getText().toString(), birthDateBtn.getText().toString(), birthDate, nationalCode);

                            //firebase analytics
                            Bundle params = new Bundle();
                            // The event is logged on every fully valid Next tap, so repeated taps
                            // record repeated events.
                            params.putString("complete-order-first_step", "complete-order-first_step");
                            firebaseAnalytics.logEvent("complete-order-first_step", params);
                        } else {
                            Toast.makeText(getContext(), "\u06a9\u062f \u0645\u0644\u06cc \u0631\u0627 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u0626\u06cc\u062f.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "\u06a9\u062f \u0645\u0644\u06cc \u0631\u0627 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u0626\u06cc\u062f.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "\u062a\u0627\u0631\u06cc\u062e \u062a\u0648\u0644\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "\u0646\u0627\u0645  \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u0626\u06cc\u062f.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "\u0646\u0627\u0645 \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u0626\u06cc\u062f.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs only from onCreateView, so values given to the setters after the view exists are not
     * shown until it is created again. A null birth date leaves the button's layout text.
     */
    private void getMainProfile() {
        nameEdt.setText(getName());
        familyEdt.setText(getFamily());
        if (getBirthDate() != null) {
            birthDateBtn.setText(getBirthDate());
        }
        nationalCodeEdt.setText(nationalCode);
    }

    /**
     * Hides the keyboard so it does not cover the picker, then shows a new TCODatePickerFragment;
     * each call replaces any picker already in the container.
     */
    private void openDatePicker() {
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        TCODatePickerFragment pickerFragment = new TCODatePickerFragment();
        pickerFragment.setDoubleStringListener(new DoubleStringClickListener() {
            @Override
            public void doubleStringListener(String dateSlug, String displayDate) {
                // dateSlug is the dash-separated date kept for submission; displayDate is the readable
                // date shown on the button.
                birthDate = dateSlug;
                birthDateBtn.setText(MainActivity.changeEnglishNumToPer(getContext(), displayDate));
            }
        });
        // The transaction uses the activity's support fragment manager, not a child manager, so
        // the container id must be found in the activity's view hierarchy.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.tco_first_date_picker_fragment, pickerFragment).commit();
    }

    public TCOFirstStepClickListener getFirstStepClickListener() {
        return firstStepClickListener;
    }

    public void setFirstStepClickListener(TCOFirstStepClickListener firstStepClickListener) {
        this.firstStepClickListener = firstStepClickListener;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * A value set here is shown as button text by getMainProfile and sent as the slug argument by
     * nextStepBtnAction. It also lets the birth-date check pass without the picker.
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public PersianEditText getNameEdt() {
        return nameEdt;
    }

    public PersianEditText getFamilyEdt() {
        return familyEdt;
    }

    public PersianButton getBirthDateBtn() {
        return birthDateBtn;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

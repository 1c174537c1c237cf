package com.welnetix.welnetix.Model.UserModel.ProfileModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * User profile, read from the profile endpoint and sent back whole as the body of the profile
 * update. Every String may be null; address and reminder stay null when their keys are absent.
 */
public class ProfileMainRes implements Serializable {

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("father_name")
    @Expose
    private String fatherName;

    @SerializedName("national_id")
    @Expose
    private String nationalId;

    @SerializedName("phone_num")
    @Expose
    private String phoneNum;

    /**
     * Has no setter. It goes back unchanged inside the update body, since the whole object is
     * sent.
     */
    @SerializedName("cell_num")
    @Expose
    private String cellNum;

    /**
     * Sent back as YYYY-MM-DD, or left out when null.
     */
    @SerializedName("birth_date")
    @Expose
    private String birthDate;

    /**
     * Sent back as read, unless the edit screen sets a new value.
     */
    @SerializedName("sheba_account_number")
    @Expose
    private String shebaAccountNumber;

    /**
     * Null when the profile has no address key, so check it before calling getCity().
     */
    @SerializedName("address")
    @Expose
    private ProfileAddressRes address;

    /**
     * The key is reminder; the getter keeps the Res suffix of the field name.
     */
    @SerializedName("reminder")
    @Expose
    private ProfileReminderRes profileReminderRes;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCellNum() {
        return cellNum;
    }

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * The edit screen's date 5 شهریور 1370 is stored here as 1370-06-05.
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getShebaAccountNumber() {
        return shebaAccountNumber;
    }

    public void setShebaAccountNumber(String shebaAccountNumber) {
        this.shebaAccountNumber = shebaAccountNumber;
    }

    public ProfileAddressRes getAddress() {
        return address;
    }

    /**
     * Replacing the address also replaces its city, because the object is sent back whole.
     */
    public void setAddress(ProfileAddressRes address) {
        this.address = address;
    }

    /**
     * Null when the profile has no reminder key. Check it before reading day, month or remaining.
     */
    public ProfileReminderRes getProfileReminderRes() {
        return profileReminderRes;
    }
}

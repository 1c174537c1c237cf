/*
 * The caller builds this request part field by field: it creates an empty instance, then sets the
 * names, national id, birth date, phone, nested address and address source. Gson then writes each
 * non-null field under its key. Only the names, national id and birth date have getters, so only
 * those can be read back after they are set.
 */
package com.welnetix.welnetix.Model.TCOModel.TCOReq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Policy holder part of the order update. policy_address_source names where the address came from:
 * other, previous_policy or delivery_address.
 */
public class TCOPolicyHolderReq implements Serializable {

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("national_id")
    @Expose
    private String nationalId;

    /**
     * The string is sent as given, and no date format is checked here.
     */
    @SerializedName("birth_date")
    @Expose
    private String birthDate;

    @SerializedName("phone_num")
    @Expose
    private String phoneNum;

    /**
     * The nested TCOAddressReq may itself hold a null city, which is then omitted from its object.
     */
    @SerializedName("address")
    @Expose
    private TCOAddressReq address;

    /**
     * The string is sent as is, and nothing here checks that it is one of the three source names.
     */
    @SerializedName("policy_address_source")
    @Expose
    private String policyAddressSource;

    public TCOPolicyHolderReq() {
    }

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

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setAddress(TCOAddressReq address) {
        this.address = address;
    }

    public void setPolicyAddressSource(String policyAddressSource) {
        this.policyAddressSource = policyAddressSource;
    }
}

/*
 * Gson fills every field from its key, and the getters return the values unchanged, with null for
 * any absent key.
 */
package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Policy holder of an order as returned by the server.
 */
public class TCOPolicyHolderRes implements Serializable {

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
     * Unlike TCOPolicyHolderReq, which has only phone_num, this response carries both cell_num and
     * phone_num.
     */
    @SerializedName("cell_num")
    @Expose
    private String cellNum;

    @SerializedName("phone_num")
    @Expose
    private String phoneNum;

    @SerializedName("birth_date")
    @Expose
    private String birthDate;

    /**
     * The address reuses TCODeliveryAddressRes, whose only getter returns the address text, so its
     * city cannot be read through it.
     */
    @SerializedName("address")
    @Expose
    private TCODeliveryAddressRes address;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNationalId() {
        return nationalId;
    }

    public String getCellNum() {
        return cellNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public TCODeliveryAddressRes getAddress() {
        return address;
    }
}

package com.welnetix.welnetix.Model.UserModel.ProfileModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Profile address: a city and the street address text. Built empty by the edit screen when the
 * profile has none.
 */
public class ProfileAddressRes implements Serializable {

    /**
     * May be null when the address comes without a city key. The edit screen then needs a city
     * chosen before saving.
     */
    @SerializedName("city")
    @Expose
    private ProfileCityRes city;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Used for the empty address the edit screen builds. Set city and address before sending it.
     */
    public ProfileAddressRes() {
    }

    public ProfileCityRes getCity() {
        return city;
    }

    public void setCity(ProfileCityRes city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

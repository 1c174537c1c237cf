/*
 * Gson fills the two name fields of the order's creator, and the getters return them unchanged.
 */
package com.welnetix.welnetix.Model.ThirdCreateOrderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * User who created the order; either name may be null.
 */
public class ThirdCreateOrderUserRes implements Serializable {

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    /**
     * This can return null, so callers that join the first and last name for display must check
     * each one.
     */
    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}

package com.welnetix.welnetix.Model.UserModel.ChangePassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Change-password response. errors stays null when the key is absent, so reading its first entry
 * needs a non-null list.
 */
public class ChangePasswordRes implements Serializable {

    /**
     * Also check for an empty list before get(0); an empty array parses to an empty list.
     */
    @SerializedName("errors")
    @Expose
    private List<String> errors = null;

    public List<String> getErrors() {
        return errors;
    }
}

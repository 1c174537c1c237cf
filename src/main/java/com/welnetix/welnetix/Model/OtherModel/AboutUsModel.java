/*
 * Gson fills aboutUs from the about_us key of the response, and it stays null when that key is
 * missing.
 */
package com.welnetix.welnetix.Model.OtherModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * About-us text shown as is.
 */
public class AboutUsModel implements Serializable {

    @SerializedName("about_us")
    @Expose
    private String aboutUs;

    public String getAboutUs() {
        return aboutUs;
    }
}

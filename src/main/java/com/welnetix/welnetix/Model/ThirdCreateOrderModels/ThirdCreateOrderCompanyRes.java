package com.welnetix.welnetix.Model.ThirdCreateOrderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Insurance company of the created order. url_name must not be null; logo is absolute when it
 * contains http, otherwise relative to the site root.
 */
public class ThirdCreateOrderCompanyRes implements Serializable {

    @SerializedName("url_name")
    @Expose
    private String urlName;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Example: a value containing http is used as is; any other value is joined to the site root.
     */
    @SerializedName("logo")
    @Expose
    private String logo;

    public String getUrlName() {
        return urlName;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}

package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Insurance company of an order. url_name must not be null (dana switches to the green-card step);
 * logo is an absolute URL.
 */
public class TCOCompanyRes implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A key to compare against, not display text; name is what is shown.
     */
    @SerializedName("url_name")
    @Expose
    private String urlName;

    /**
     * Already absolute, unlike the logo of ThirdCreateOrderCompanyRes.
     */
    @SerializedName("logo")
    @Expose
    private String logo;

    public String getName() {
        return name;
    }

    public String getUrlName() {
        return urlName;
    }

    public String getLogo() {
        return logo;
    }
}

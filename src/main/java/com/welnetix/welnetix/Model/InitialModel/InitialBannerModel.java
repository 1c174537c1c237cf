package com.welnetix.welnetix.Model.InitialModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A home banner. type link opens url in a browser; type intent does nothing on click. image is the
 * picture URL.
 */
public class InitialBannerModel implements Serializable {

    /**
     * type decides whether url is used at all; with type intent the url is never opened.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * image is only the picture; the click target is url.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}

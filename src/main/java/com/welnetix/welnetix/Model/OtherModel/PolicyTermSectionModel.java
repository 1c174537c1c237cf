package com.welnetix.welnetix.Model.OtherModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One section of the terms page: a title and its text.
 */
public class PolicyTermSectionModel implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Either field stays null when its key is missing from the response.
     */
    @SerializedName("content")
    @Expose
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

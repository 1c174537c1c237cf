package com.welnetix.welnetix.Model;

import java.io.Serializable;

/**
 * A display title paired with the slug sent for it, for the simple list pickers.
 */
public class StringModel implements Serializable {

    private String titleString;

    private String slugString;

    /**
     * Title first, then slug; only the slug is the value meant to be sent.
     */
    public StringModel(String titleString, String slugString) {
        this.titleString = titleString;
        this.slugString = slugString;
    }

    public String getTitleString() {
        return titleString;
    }

    public String getSlugString() {
        return slugString;
    }
}

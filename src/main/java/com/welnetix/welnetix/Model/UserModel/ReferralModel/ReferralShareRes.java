package com.welnetix.welnetix.Model.UserModel.ReferralModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One share target of the referral screen. type sms means link holds the message text; any other
 * type means link is a URL to open.
 */
public class ReferralShareRes implements Serializable {

    /**
     * Compare against the literal sms, so that a null type falls to the URL case.
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * For sms this is the message text; the share puts it in the SMS body, ending with the invite
     * link.
     */
    @SerializedName("link")
    @Expose
    private String link;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}

package com.welnetix.welnetix.Model.UserModel.ReferralModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The invited user of one referral entry.
 */
public class ReferralInvitedRes implements Serializable {

    /**
     * The invited list shows first and last name once each, as in سارا احمدی.
     */
    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    /**
     * Expiry date of the invitee's policy, "1399/05/12", or empty.
     */
    @SerializedName("exp_date")
    @Expose
    private String expDate;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Compare with isEmpty before showing it, since an invitee may have no expiry date.
     */
    public String getExpDate() {
        return expDate;
    }
}

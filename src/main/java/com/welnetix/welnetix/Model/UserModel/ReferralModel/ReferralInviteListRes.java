/*
 * One element of the invitees list in ReferralMainRes, pairing the object under "invitee" with the
 * object under "inviter_credit"; either one is null when its key is missing.
 */
package com.welnetix.welnetix.Model.UserModel.ReferralModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralInviteListRes {

    @SerializedName("invitee")
    @Expose
    private ReferralInvitedRes invitee;
    @SerializedName("inviter_credit")
    @Expose
    private ReferralCreditInviterRes inviterCredit;

    public ReferralInvitedRes getInvitee() {
        return invitee;
    }

    public void setInvitee(ReferralInvitedRes invitee) {
        this.invitee = invitee;
    }

    public ReferralCreditInviterRes getInviterCredit() {
        return inviterCredit;
    }

    public void setInviterCredit(ReferralCreditInviterRes inviterCredit) {
        this.inviterCredit = inviterCredit;
    }

}

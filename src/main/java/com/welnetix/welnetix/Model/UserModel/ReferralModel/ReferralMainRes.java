/*
 * Top-level referral response, parsed by Gson into a list of invitees, a list of share links, one
 * invite link, a totals object and a referral text. Each invitees entry is a ReferralInviteListRes
 * and total is a ReferralTotalRes, so per-invitee detail and the totals are read from one object.
 * Java serialization of an instance succeeds only if the nested types are serializable too.
 */
package com.welnetix.welnetix.Model.UserModel.ReferralModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Referral screen payload. Field names differ from the JSON keys: "links" maps to shareLinkList,
 * and "invite_link" maps to inviteLink, a single String.
 */
public class ReferralMainRes implements Serializable{
    /**
     * Both lists start as null and stay null when their key is absent, so callers check for null
     * before iterating; an empty JSON array gives an empty list.
     */
    @SerializedName("invitees")
    @Expose
    private List<ReferralInviteListRes> invitees = null;
    @SerializedName("links")
    @Expose
    private List<ReferralShareRes> shareLinkList = null;
    @SerializedName("invite_link")
    @Expose
    private String inviteLink;
    @SerializedName("total")
    @Expose
    private ReferralTotalRes total;
    @SerializedName("referral_text")
    @Expose
    private String referralText;

    public List<ReferralInviteListRes> getInvitees() {
        return invitees;
    }

    public void setInvitees(List<ReferralInviteListRes> invitees) {
        this.invitees = invitees;
    }

    public List<ReferralShareRes> getShareLinkList() {
        return shareLinkList;
    }

    public void setShareLinkList(List<ReferralShareRes> shareLinkList) {
        this.shareLinkList = shareLinkList;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public ReferralTotalRes getTotal() {
        return total;
    }

    public void setTotal(ReferralTotalRes total) {
        this.total = total;
    }

    public String getReferralText() {
        return referralText;
    }

    public void setReferralText(String referralText) {
        this.referralText = referralText;
    }
}

package com.welnetix.welnetix.Model.UserModel.InComeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Inviter income totals: active can be spent, inactive is not yet usable. Missing keys read as 0.
 */
public class InComeInviterCreditRes implements Serializable {

    /**
     * Only active is spendable; adding inactive to it would overstate what can be used now.
     */
    @SerializedName("active")
    @Expose
    private int active;

    @SerializedName("inactive")
    @Expose
    private int inactive;

    public int getActive() {
        return active;
    }

    public int getInactive() {
        return inactive;
    }
}

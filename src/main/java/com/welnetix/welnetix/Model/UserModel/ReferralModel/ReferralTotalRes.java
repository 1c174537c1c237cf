/*
 * Totals block of the referral response, with two int amounts read from the keys value and wallet.
 */
package com.welnetix.welnetix.Model.UserModel.ReferralModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralTotalRes {

    /**
     * A missing key leaves the int at 0, so an absent amount cannot be told apart from a real
     * zero.
     */
    @SerializedName("value")
    @Expose
    private int value;
    @SerializedName("wallet")
    @Expose
    private int wallet;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getWallet() {
        return wallet;
    }

    public void setWallet(int wallet) {
        this.wallet = wallet;
    }

}

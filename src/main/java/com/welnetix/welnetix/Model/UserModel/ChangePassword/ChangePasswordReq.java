/*
 * Request body for a password change, filled in one step by the constructor and written to JSON
 * under the keys old_password, new_password1 and new_password2. It implements Serializable, and
 * every field is a String, so the whole object can pass through Java serialization.
 */
package com.welnetix.welnetix.Model.UserModel.ChangePassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangePasswordReq implements Serializable {
    @Expose
    @SerializedName("old_password")
    private String oldPassword;
    /**
     * The two new-password values are stored and sent separately; nothing in this class compares
     * them.
     */
    @Expose
    @SerializedName("new_password1")
    private String newPassOne;
    @Expose
    @SerializedName("new_password2")
    private String newPassTwo;

    public ChangePasswordReq(String oldPassword, String newPassOne, String newPassTwo) {
        this.oldPassword = oldPassword;
        this.newPassOne = newPassOne;
        this.newPassTwo = newPassTwo;
    }



    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassOne() {
        return newPassOne;
    }

    public void setNewPassOne(String newPassOne) {
        this.newPassOne = newPassOne;
    }

    public String getNewPassTwo() {
        return newPassTwo;
    }

    public void setNewPassTwo(String newPassTwo) {
        this.newPassTwo = newPassTwo;
    }
}

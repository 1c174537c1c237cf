/*
 * Plain in-memory row for a profile list, holding a title, a label and an int icon value; it has
 * no JSON mapping, and its only constructor sets all three.
 */
package com.welnetix.welnetix.Model.UserModel.ProfileModel;

public class ProfileListModel {
    private String titleString,labelString;
    private int iconImg;

    /**
     * The arguments come in the order title, icon, label, which differs from the field order, so
     * callers pass the icon second.
     */
    public ProfileListModel(String titleString, int iconImg, String labelString) {
        this.titleString = titleString;
        this.iconImg = iconImg;
        this.labelString = labelString;
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public int getIconImg() {
        return iconImg;
    }

    public void setIconImg(int iconImg) {
        this.iconImg = iconImg;
    }

    public String getLabelString() {
        return labelString;
    }

    public void setLabelString(String labelString) {
        this.labelString = labelString;
    }
}

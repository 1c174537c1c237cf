/*
 * Mutable holder for one feature row: a title text, a value text and a boolean status, all set by
 * the constructor and replaceable through setters. Unlike the other classes in this package, it
 * does not implement Serializable.
 */
package com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel;

public class CompareThirdFeatureListModel {
    private String titleString;
    private String valueString;
    private boolean featureStatus;

    public CompareThirdFeatureListModel(String titleString, String valueString, boolean featureStatus) {
        this.titleString = titleString;
        this.valueString = valueString;
        this.featureStatus = featureStatus;
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public boolean isFeatureStatus() {
        return featureStatus;
    }

    public void setFeatureStatus(boolean featureStatus) {
        this.featureStatus = featureStatus;
    }
}

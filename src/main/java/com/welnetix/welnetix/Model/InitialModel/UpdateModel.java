/*
 * Holds three text strings and a force-update flag as a Serializable value built in code, with no
 * JSON mapping.
 */
package com.welnetix.welnetix.Model.InitialModel;

import java.io.Serializable;

public class UpdateModel implements Serializable {

    private String mainTxt;
    private String rightTxt;
    private String leftTxt;
    private boolean forceUpdate;

    /**
     * Stores the given values as they are, with no null checks.
     */
    public UpdateModel(String mainTxt, String rightTxt, String leftTxt, boolean forceUpdate) {
        this.mainTxt = mainTxt;
        this.rightTxt = rightTxt;
        this.leftTxt = leftTxt;
        this.forceUpdate = forceUpdate;
    }

    /**
     * Leaves all three strings null and forceUpdate false until the setters are called.
     */
    public UpdateModel() {
    }

    public String getMainTxt() {
        return mainTxt;
    }

    public void setMainTxt(String mainTxt) {
        this.mainTxt = mainTxt;
    }

    public String getRightTxt() {
        return rightTxt;
    }

    public void setRightTxt(String rightTxt) {
        this.rightTxt = rightTxt;
    }

    public String getLeftTxt() {
        return leftTxt;
    }

    public void setLeftTxt(String leftTxt) {
        this.leftTxt = leftTxt;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}

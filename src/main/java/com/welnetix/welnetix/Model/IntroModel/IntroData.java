/*
 * Holds three values for one step: an int image value, a text and an int step number, all set by
 * the constructor and each replaceable by its setter.
 */
package com.welnetix.welnetix.Model.IntroModel;

public class IntroData {
    private int imageValue;
    private String stepTxt;
    private int stepNumber;

    /**
     * Both ints are stored as given with no range check, so a zero or negative step number is kept
     * as is.
     */
    public IntroData(int imageValue,String stepTxt,int stepNumber){
        this.imageValue = imageValue;
        this.stepTxt = stepTxt;
        this.stepNumber = stepNumber;
    }

    public int getImageValue() {
        return imageValue;
    }

    public void setImageValue(int imageValue) {
        this.imageValue = imageValue;
    }

    public String getStepTxt() {
        return stepTxt;
    }

    public void setStepTxt(String stepTxt) {
        this.stepTxt = stepTxt;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }
}

/*
 * Holds three strings set through the constructor, with no JSON mapping. Since every field is a
 * String, Java serialization of an instance works, so it can be passed wherever Serializable is
 * required.
 */
package com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel;

import java.io.Serializable;

public class CompareThirdSortModel implements Serializable {

    private String mainString;
    private String desString;
    private String slugString;

    /**
     * There is no no-argument constructor, so each instance gets all three strings at creation.
     * Any of them may be null and can be replaced later through the setters.
     */
    public CompareThirdSortModel(String mainString, String desString, String slugString) {
        this.mainString = mainString;
        this.desString = desString;
        this.slugString = slugString;
    }

    public String getMainString() {
        return mainString;
    }

    public void setMainString(String mainString) {
        this.mainString = mainString;
    }

    public String getDesString() {
        return desString;
    }

    public void setDesString(String desString) {
        this.desString = desString;
    }

    public String getSlugString() {
        return slugString;
    }

    public void setSlugString(String slugString) {
        this.slugString = slugString;
    }
}

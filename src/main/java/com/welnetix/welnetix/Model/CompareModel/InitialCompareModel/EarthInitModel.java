/*
 * Mutable Serializable holder for a city slug and a structure area, both set through plain setters
 * with no checks; until set, citySlug is null and structureArea is 0.
 */
package com.welnetix.welnetix.Model.CompareModel.InitialCompareModel;

import java.io.Serializable;

public class EarthInitModel implements Serializable {
    private String citySlug;
    private int structureArea;

    public String getCitySlug() {
        return citySlug;
    }

    public void setCitySlug(String citySlug) {
        this.citySlug = citySlug;
    }

    public int getStructureArea() {
        return structureArea;
    }

    public void setStructureArea(int structureArea) {
        this.structureArea = structureArea;
    }
}

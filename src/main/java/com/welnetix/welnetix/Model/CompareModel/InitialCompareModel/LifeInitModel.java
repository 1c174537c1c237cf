/*
 * Mutable Serializable holder for a car selection: a brand slug, a model slug, a creation year
 * kept as text and a numeric variation. Setters store values as given with no checks, so an
 * instance that was never set returns null for the three Strings and 0 for carVariation.
 */
package com.welnetix.welnetix.Model.CompareModel.InitialCompareModel;

import java.io.Serializable;

public class LifeInitModel implements Serializable {
    private String carBrandSlug;
    private String carModelSlug;
    private String creationYear;
    private int carVariation;

    public String getCarBrandSlug() {
        return carBrandSlug;
    }

    public void setCarBrandSlug(String carBrandSlug) {
        this.carBrandSlug = carBrandSlug;
    }

    public String getCarModelSlug() {
        return carModelSlug;
    }

    public void setCarModelSlug(String carModelSlug) {
        this.carModelSlug = carModelSlug;
    }

    public String getCreationYear() {
        return creationYear;
    }

    public void setCreationYear(String creationYear) {
        this.creationYear = creationYear;
    }

    public int getCarVariation() {
        return carVariation;
    }

    public void setCarVariation(int carVariation) {
        this.carVariation = carVariation;
    }
}

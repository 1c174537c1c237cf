/*
 * Serializable bundle of third-compare choices: a CarTotalModel, text values (several kept in
 * pairs such as carUsage and carUsageFa) and an instalment flag. The constructor is the only way
 * to build one and fills each stored field; setters then replace single values. Values such as
 * liability and policyTerm are held as Strings, so code needing numbers must parse them, and
 * Integer.parseInt throws NumberFormatException on null or non-digit text.
 */
package com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel;

import com.welnetix.welnetix.Model.InitialModel.CarModel.CarTotalModel;

import java.io.Serializable;

public class CompareThirdRequestModel implements Serializable {
    /**
     * Serializing this object also serializes this reference, which throws
     * NotSerializableException when it is non-null and its class does not implement Serializable.
     */
    private CarTotalModel carTotalModel;
    private String carProduction;
    /**
     * Each Fa field is stored and set apart from its partner; setCarProduction does not touch
     * carProductionFa, so callers changing one must update the other.
     */
    private String carProductionFa;
    private String carUsage;
    private String carUsageFa;
    private String expDate;
    private String expDateFa;
    private String yearWhitOutIncident;
    private String lastPolicyDiscountYear;
    private String personCouponUsed;
    private String propertyCouponUsed;
    private String liability;
    private String policyTerm;
    /**
     * Primitive, so the constructor always gives it a value; unlike the Strings, it has no null
     * state.
     */
    private boolean hasInstalment;

    /**
     * Most arguments are adjacent Strings, so the compiler cannot catch two swapped values such as
     * carUsage and carUsageFa; each stored field receives the argument with its own name.
     */
    public CompareThirdRequestModel(CarTotalModel carTotalModel, String carProduction, String carProductionFa, String carUsage, String carUsageFa, String carType,
                                    String carTypeFa, String expDate, String expDateFa, String yearWhitOutIncident, String lastPolicyDiscountYear, String personCouponUsed,
                                    String propertyCouponUsed, String liability, String policyTerm, boolean hasInstalment) {
        this.carTotalModel = carTotalModel;
        this.carProduction = carProduction;
        this.carProductionFa = carProductionFa;
        this.carUsage = carUsage;
        this.carUsageFa = carUsageFa;
        this.expDate = expDate;
        this.expDateFa = expDateFa;
        this.yearWhitOutIncident = yearWhitOutIncident;
        this.lastPolicyDiscountYear = lastPolicyDiscountYear;
        this.personCouponUsed = personCouponUsed;
        this.propertyCouponUsed = propertyCouponUsed;
        this.liability = liability;
        this.policyTerm = policyTerm;
        this.hasInstalment = hasInstalment;
    }

    public boolean isHasInstalment() {
        return hasInstalment;
    }

    public void setHasInstalment(boolean hasInstalment) {
        this.hasInstalment = hasInstalment;
    }

    public String getExpDateFa() {
        return expDateFa;
    }

    public void setExpDateFa(String expDateFa) {
        this.expDateFa = expDateFa;
    }

    public CarTotalModel getCarTotalModel() {
        return carTotalModel;
    }

    public void setCarTotalModel(CarTotalModel carTotalModel) {
        this.carTotalModel = carTotalModel;
    }

    public String getLastPolicyDiscountYear() {
        return lastPolicyDiscountYear;
    }

    public String getCarProduction() {
        return carProduction;
    }

    public void setCarProduction(String carProduction) {
        this.carProduction = carProduction;
    }


    public String getCarUsage() {
        return carUsage;
    }

    public void setCarUsage(String carUsage) {
        this.carUsage = carUsage;
    }


    public String getYearWhitOutIncident() {
        return yearWhitOutIncident;
    }

    public void setYearWhitOutIncident(String yearWhitOutIncident) {
        this.yearWhitOutIncident = yearWhitOutIncident;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getPersonCouponUsed() {
        return personCouponUsed;
    }

    public void setPersonCouponUsed(String personCouponUsed) {
        this.personCouponUsed = personCouponUsed;
    }

    public String getPropertyCouponUsed() {
        return propertyCouponUsed;
    }

    public void setPropertyCouponUsed(String propertyCouponUsed) {
        this.propertyCouponUsed = propertyCouponUsed;
    }

    /**
     * Returns lastPolicyDiscountYear, the same value as getLastPolicyDiscountYear, so
     * setLastPolicyDiscountYear changes what both report.
     */
    public String getPriorPolicyString() {
        return lastPolicyDiscountYear;
    }

    public void setLastPolicyDiscountYear(String lastPolicyDiscountYear) {
        this.lastPolicyDiscountYear = lastPolicyDiscountYear;
    }

    public String getLiability() {
        return liability;
    }

    public void setLiability(String liability) {
        this.liability = liability;
    }

    public String getPolicyTerm() {
        return policyTerm;
    }

    public void setPolicyTerm(String policyTerm) {
        this.policyTerm = policyTerm;
    }

    public String getCarProductionFa() {
        return carProductionFa;
    }

    public void setCarProductionFa(String carProductionFa) {
        this.carProductionFa = carProductionFa;
    }

    public String getCarUsageFa() {
        return carUsageFa;
    }

    public void setCarUsageFa(String carUsageFa) {
        this.carUsageFa = carUsageFa;
    }
}

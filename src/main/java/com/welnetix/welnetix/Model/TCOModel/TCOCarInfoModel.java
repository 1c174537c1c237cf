/*
 * Holds twelve values that its only constructor sets together: ten strings (model, brand, company
 * name and URL, discount year, production, policy term, expiry date, usage, discount) and two
 * ints, liability and price. Each value can later be replaced through its setter.
 */
package com.welnetix.welnetix.Model.TCOModel;

import java.io.Serializable;

public class TCOCarInfoModel implements Serializable
{
    private String carModel;
    private String carBrand;
    private String companyName;
    private String companyUrl;
    private String discountYear;
    private String carProduction;
    private String policyTerm;
    /**
     * Liability and price are ints, so they top out at 2,147,483,647; a larger amount will already
     * have wrapped around if it was computed in int before reaching the constructor.
     */
    private int liability;
    /**
     * Stored as an unparsed String, so no date format is enforced here.
     */
    private String expDate;
    private String carUsage;
    /**
     * Held as text, not as a number, so any arithmetic on this discount needs parsing first.
     */
    private String welnetixDiscount;
    private int price;

    /**
     * Twelve positional arguments with runs of adjacent Strings, so the compiler cannot catch a
     * swap: passing expDate where carUsage belongs compiles and stores both in the wrong fields.
     * There is no no-argument constructor, so every instance needs all twelve values up front.
     */
    public TCOCarInfoModel(String carModel,String carBrand,String companyName,
                           String companyUrl,String discountYear,String carProduction,
                           String policyTerm,int liability,String expDate,
                           String carUsage,String welnetixDiscount,int price){

        this.carModel = carModel;
        this.carBrand = carBrand;
        this.companyName = companyName;
        this.companyUrl = companyUrl;
        this.discountYear = discountYear;
        this.carProduction = carProduction;
        this.policyTerm = policyTerm;
        this.liability = liability;
        this.expDate = expDate;
        this.carUsage = carUsage;
        this.welnetixDiscount = welnetixDiscount;
        this.price = price;

    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public String getDiscountYear() {
        return discountYear;
    }

    public void setDiscountYear(String discountYear) {
        this.discountYear = discountYear;
    }

    public String getCarProduction() {
        return carProduction;
    }

    public void setCarProduction(String carProduction) {
        this.carProduction = carProduction;
    }

    public String getPolicyTerm() {
        return policyTerm;
    }

    public void setPolicyTerm(String policyTerm) {
        this.policyTerm = policyTerm;
    }

    public int getLiability() {
        return liability;
    }

    public void setLiability(int liability) {
        this.liability = liability;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getCarUsage() {
        return carUsage;
    }

    public void setCarUsage(String carUsage) {
        this.carUsage = carUsage;
    }

    public String getWelnetixDiscount() {
        return welnetixDiscount;
    }

    public void setWelnetixDiscount(String welnetixDiscount) {
        this.welnetixDiscount = welnetixDiscount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}

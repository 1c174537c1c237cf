/*
 * Holds two address sets as plain strings: one built from province, city, address and their slugs,
 * and a second with the same parts prefixed term. It also holds a phone and a TermAddressKind
 * value. Only the implicit no-argument constructor exists, so every field starts null and is
 * filled one setter at a time.
 */
package com.welnetix.welnetix.Model.TCOModel;

import java.io.Serializable;

public class TCOAddressModel implements Serializable
{

    /**
     * Province and city each have a matching slug field; nothing keeps a name and its slug in
     * step, so a caller that changes one must set the other.
     */
    private String province;
    private String provinceSlug;
    private String citySlug;
    private String city;
    private String address;
    private String phone;
    /**
     * Second address set, stored independently of the first; no setter copies values from one set
     * to the other.
     */
    private String termCity;
    private String termProvince;
    private String termAddress;
    private TermAddressKind termAddressKind;
    private String termCitySlug;
    private String termProvinceSlug;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTermCity() {
        return termCity;
    }

    public void setTermCity(String termCity) {
        this.termCity = termCity;
    }

    public String getTermProvince() {
        return termProvince;
    }

    public void setTermProvince(String termProvince) {
        this.termProvince = termProvince;
    }

    public String getTermAddress() {
        return termAddress;
    }

    public void setTermAddress(String termAddress) {
        this.termAddress = termAddress;
    }

    public TermAddressKind getTermAddressKind() {
        return termAddressKind;
    }

    public void setTermAddressKind(TermAddressKind termAddressKind) {
        this.termAddressKind = termAddressKind;
    }

    public String getProvinceSlug() {
        return provinceSlug;
    }

    public void setProvinceSlug(String provinceSlug) {
        this.provinceSlug = provinceSlug;
    }

    public String getCitySlug() {
        return citySlug;
    }

    public void setCitySlug(String citySlug) {
        this.citySlug = citySlug;
    }

    public String getTermCitySlug() {
        return termCitySlug;
    }

    public void setTermCitySlug(String termCitySlug) {
        this.termCitySlug = termCitySlug;
    }

    public String getTermProvinceSlug() {
        return termProvinceSlug;
    }

    public void setTermProvinceSlug(String termProvinceSlug) {
        this.termProvinceSlug = termProvinceSlug;
    }

    /**
     * Java serialization writes an enum by its constant name, so renaming a constant such as
     * previous_policy stops earlier serialized objects from deserializing. name() also returns
     * these exact lowercase, underscored forms.
     */
    public enum TermAddressKind {

        other,
        previous_policy,
        delivery_address

    }
}

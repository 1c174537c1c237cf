package com.welnetix.welnetix.Model.InitialModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A city of a province, or a province itself when the pickers reuse it. name is the slug and must
 * not be null; phone_prefix may be null.
 */
public class InitialCityRes implements Serializable {

    /**
     * name is the slug, not display text; show nameFa instead.
     */
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("name_fa")
    @Expose
    private String nameFa;

    @SerializedName("phone_prefix")
    @Expose
    private String phonePrefix;

    /**
     * Arguments go slug, Persian name, phone prefix; pass null as the prefix when none applies.
     */
    public InitialCityRes(String name, String nameFa, String phonePrefix) {
        this.name = name;
        this.nameFa = nameFa;
        this.phonePrefix = phonePrefix;
    }

    public String getName() {
        return name;
    }

    public String getNameFa() {
        return nameFa;
    }

    public String getPhonePrefix() {
        return phonePrefix;
    }
}

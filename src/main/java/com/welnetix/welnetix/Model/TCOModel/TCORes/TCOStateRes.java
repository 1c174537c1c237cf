package com.welnetix.welnetix.Model.TCOModel.TCORes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Order state: name is the state key, name_fa its display text.
 */
public class TCOStateRes implements Serializable {

    /**
     * Mapped but has no getter; only nameFa can be read.
     */
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("name_fa")
    @Expose
    private String nameFa;

    public String getNameFa() {
        return nameFa;
    }
}

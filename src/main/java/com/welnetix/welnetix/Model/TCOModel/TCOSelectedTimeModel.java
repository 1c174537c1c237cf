/*
 * Holds four strings, the start and end slugs and their En counterparts, all fixed at construction
 * and each replaceable by its setter.
 */
package com.welnetix.welnetix.Model.TCOModel;

import java.io.Serializable;

public class TCOSelectedTimeModel implements Serializable
{

    private String startSlug;
    private String endSlug;
    private String startSlugEn;
    private String endSlugEn;

    /**
     * The order is startSlug, endSlug, startSlugEn, endSlugEn. There is no no-argument
     * constructor, so all four must be given up front, and none is checked for null.
     */
    public TCOSelectedTimeModel(String startSlug,String endSlug,String startSlugEn,String endSlugEn){

        this.startSlug = startSlug;
        this.endSlug = endSlug;
        this.startSlugEn = startSlugEn;
        this.endSlugEn = endSlugEn;
    }

    public String getStartSlug() {
        return startSlug;
    }

    public void setStartSlug(String startSlug) {
        this.startSlug = startSlug;
    }

    public String getEndSlug() {
        return endSlug;
    }

    public void setEndSlug(String endSlug) {
        this.endSlug = endSlug;
    }

    public String getStartSlugEn() {
        return startSlugEn;
    }

    public void setStartSlugEn(String startSlugEn) {
        this.startSlugEn = startSlugEn;
    }

    public String getEndSlugEn() {
        return endSlugEn;
    }

    public void setEndSlugEn(String endSlugEn) {
        this.endSlugEn = endSlugEn;
    }
}

/*
 * Holds one time entry as mutable state: start and end slugs, two TCODeliveryTimeJalali values,
 * week, date and hour strings, and a selectedStatus flag. Its start and end Jalali fields have the
 * same type as those in TCODeliveryTimeModel, so a decoded window's values can be passed straight
 * in.
 */
package com.welnetix.welnetix.Model.TCOModel;

import java.io.Serializable;

public class TCODeliveryTimePassModel implements Serializable
{

    private String startSlug;
    private String endSlug;
    private TCODeliveryTimeJalali startFa;
    private TCODeliveryTimeJalali endFa;
    private String week;
    private String date;
    private String hour;
    /**
     * The flag has no link to other instances and nothing here clears it on them, so keeping only
     * one entry selected is up to the caller.
     */
    private boolean selectedStatus;

    /**
     * Leaves the strings and Jalali fields null and selectedStatus false.
     */
    public TCODeliveryTimePassModel(){

    }

    /**
     * Stores the given references without copying, so a TCODeliveryTimeJalali passed here and kept
     * elsewhere is the same object, and edits to it appear in both places.
     */
    public TCODeliveryTimePassModel(String startSlug,
                                    String endSlug,
                                    TCODeliveryTimeJalali startFa,
                                    TCODeliveryTimeJalali endFa,
                                    String week,
                                    String date,
                                    String hour, boolean selectedStatus){
        this.startSlug = startSlug;
        this.endSlug = endSlug;
        this.startFa = startFa;
        this.endFa = endFa;
        this.week = week;
        this.date = date;
        this.hour = hour;
        this.selectedStatus = selectedStatus;

    }

    public TCODeliveryTimeJalali getStartFa() {
        return startFa;
    }

    public void setStartFa(TCODeliveryTimeJalali startFa) {
        this.startFa = startFa;
    }

    public TCODeliveryTimeJalali getEndFa() {
        return endFa;
    }

    public void setEndFa(TCODeliveryTimeJalali endFa) {
        this.endFa = endFa;
    }

    public boolean isSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(boolean selectedStatus) {
        this.selectedStatus = selectedStatus;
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

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

}

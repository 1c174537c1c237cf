/*
 * Gson-mapped time window with plain "start" and "end" strings and, under "start_fa" and "end_fa",
 * nested TCODeliveryTimeJalali objects decoded from the same JSON.
 */
package com.welnetix.welnetix.Model.TCOModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TCODeliveryTimeModel implements Serializable
{

    @SerializedName("end")
    @Expose
    private String end;
    @SerializedName("end_fa")
    @Expose
    private TCODeliveryTimeJalali endFa;
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("start_fa")
    @Expose
    private TCODeliveryTimeJalali startFa;

    public TCODeliveryTimeJalali getEndFa() {
        return endFa;
    }

    public void setEndFa(TCODeliveryTimeJalali endFa) {
        this.endFa = endFa;
    }

    public TCODeliveryTimeJalali getStartFa() {
        return startFa;
    }

    public void setStartFa(TCODeliveryTimeJalali startFa) {
        this.startFa = startFa;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

}

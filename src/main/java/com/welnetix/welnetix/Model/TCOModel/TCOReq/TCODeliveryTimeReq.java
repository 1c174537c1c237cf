package com.welnetix.welnetix.Model.TCOModel.TCOReq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The chosen delivery slot, sent as the raw start and end strings of a TCODeliveryTimeModel.
 * TCOInvoiceRes also reads this type back.
 */
public class TCODeliveryTimeReq implements Serializable {

    @SerializedName("start")
    @Expose
    private String start;

    @SerializedName("end")
    @Expose
    private String end;

    public TCODeliveryTimeReq() {
    }

    /**
     * Copy start and end unchanged from the chosen slot; nothing here parses or reformats them.
     */
    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}

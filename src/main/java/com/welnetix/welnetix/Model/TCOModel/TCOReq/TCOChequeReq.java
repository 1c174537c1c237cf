/*
 * Pairs a cheque id with a file string for one installment cheque in a request, written to JSON as
 * cheque_id and file.
 */
package com.welnetix.welnetix.Model.TCOModel.TCOReq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TCOChequeReq implements Serializable{
    @SerializedName("cheque_id")
    @Expose
    private String chequeId;
    /**
     * Held as a String, so any file content or reference must already be text before it is set.
     */
    @SerializedName("file")
    @Expose
    private String file;

    public String getChequeId() {
        return chequeId;
    }

    public void setChequeId(String chequeId) {
        this.chequeId = chequeId;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

}

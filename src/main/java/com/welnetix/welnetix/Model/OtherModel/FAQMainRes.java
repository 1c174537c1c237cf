/*
 * Gson-mapped group of FAQ entries for one type: the "type" and "type_fa" strings and the "faqs"
 * list, each with a getter and a setter.
 */
package com.welnetix.welnetix.Model.OtherModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FAQMainRes {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("type_fa")
    @Expose
    private String typeFa;
    @SerializedName("faqs")
    @Expose
    private List<FAQItemsRes> faqs = null;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeFa() {
        return typeFa;
    }

    public void setTypeFa(String typeFa) {
        this.typeFa = typeFa;
    }

    public List<FAQItemsRes> getFaqs() {
        return faqs;
    }

    public void setFaqs(List<FAQItemsRes> faqs) {
        this.faqs = faqs;
    }

}

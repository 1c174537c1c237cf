package com.welnetix.welnetix.Model.OtherModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One question and its HTML answer. expanded is list state only; the server does not send it, so
 * parsed items start collapsed.
 */
public class FAQItemsRes implements Serializable {

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("answer")
    @Expose
    private String answer;

    /**
     * The server never sends this, so parsed items keep false.
     */
    private boolean expanded;

    /**
     * The only way to set expanded, since there is no setter for it.
     */
    public FAQItemsRes(String question, String answer, boolean expanded) {
        this.question = question;
        this.answer = answer;
        this.expanded = expanded;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isExpanded() {
        return expanded;
    }
}

/*
 * Gson-mapped wrapper around the JSON "sections" array, decoded as a list of
 * PolicyTermSectionModel.
 */
package com.welnetix.welnetix.Model.OtherModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RuleModel {

    @SerializedName("sections")
    @Expose
    private List<PolicyTermSectionModel> sections = null;

    public List<PolicyTermSectionModel> getSections() {
        return sections;
    }

    public void setSections(List<PolicyTermSectionModel> sections) {
        this.sections = sections;
    }

}

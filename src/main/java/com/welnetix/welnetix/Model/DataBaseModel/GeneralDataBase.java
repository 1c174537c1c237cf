/*
 * Stores app-wide values, namely intro and rule flags and a token, as a Sugar ORM record, so
 * instances are saved to and loaded from a local database table through the inherited SugarRecord
 * methods.
 */
package com.welnetix.welnetix.Model.DataBaseModel;

import com.orm.SugarRecord;

public class GeneralDataBase extends SugarRecord {

  private  boolean introStatus;
  private  boolean ruleStatus;
  private  String token;




    /**
     * Sugar ORM needs this no-argument constructor to create objects when it reads rows back,
     * which leaves both flags false and the token null.
     */
    public GeneralDataBase() {
    }

    public GeneralDataBase(boolean introStatus, boolean ruleStatus,String token) {
        this.introStatus = introStatus;
        this.ruleStatus = ruleStatus;
        this.token=token;
    }

    public boolean isRuleStatus() {
        return ruleStatus;
    }

    public void setRuleStatus(boolean ruleStatus) {
        this.ruleStatus = ruleStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isIntroStatus() {
        return introStatus;
    }

    public void setIntroStatus(boolean introStatus) {
        this.introStatus = introStatus;
    }
}

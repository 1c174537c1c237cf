/*
 * Holds three images as path and uri string pairs for the policy term, top car id and back car id.
 * It has the same fields as TCOImageGreenCardModel minus the green card pair.
 */
package com.welnetix.welnetix.Model.TCOModel;

import java.io.Serializable;

public class TCOImageModel implements Serializable {

    /**
     * A path and its uri are independent fields; nothing keeps them consistent when one of them is
     * changed.
     */
    private String policyTermImgPath;
    private String topCarIdImgPath;
    private String backCarIdImgPath;
    private String policyTermImgUri;
    private String topCarIdImgUri;
    private String backCarIdImgUri;

    /**
     * All six fields start null until they are set.
     */
    public TCOImageModel(){

    }

    /**
     * Parameters come as three paths, then three uris, each group ordered policy term, top car id,
     * back car id; since all are Strings, a misplaced argument is not caught at compile time.
     */
    public TCOImageModel( String policyTermImgPath,
                          String topCarIdImgPath,
                          String backCarIdImgPath,
                          String policyTermImgUri,
                          String topCarIdImgUri,
                          String backCarIdImgUri){
        this.policyTermImgPath = policyTermImgPath;
        this.topCarIdImgPath = topCarIdImgPath;
        this.backCarIdImgPath = backCarIdImgPath;
        this.policyTermImgUri = policyTermImgUri;
        this.topCarIdImgUri = topCarIdImgUri;
        this.backCarIdImgUri = backCarIdImgUri;
    }

    public String getPolicyTermImgPath() {
        return policyTermImgPath;
    }

    public void setPolicyTermImgPath(String policyTermImgPath) {
        this.policyTermImgPath = policyTermImgPath;
    }

    public String getTopCarIdImgPath() {
        return topCarIdImgPath;
    }

    public void setTopCarIdImgPath(String topCarIdImgPath) {
        this.topCarIdImgPath = topCarIdImgPath;
    }

    public String getBackCarIdImgPath() {
        return backCarIdImgPath;
    }

    public void setBackCarIdImgPath(String backCarIdImgPath) {
        this.backCarIdImgPath = backCarIdImgPath;
    }

    public String getPolicyTermImgUri() {
        return policyTermImgUri;
    }

    public void setPolicyTermImgUri(String policyTermImgUri) {
        this.policyTermImgUri = policyTermImgUri;
    }

    public String getTopCarIdImgUri() {
        return topCarIdImgUri;
    }

    public void setTopCarIdImgUri(String topCarIdImgUri) {
        this.topCarIdImgUri = topCarIdImgUri;
    }

    public String getBackCarIdImgUri() {
        return backCarIdImgUri;
    }

    public void setBackCarIdImgUri(String backCarIdImgUri) {
        this.backCarIdImgUri = backCarIdImgUri;
    }
}

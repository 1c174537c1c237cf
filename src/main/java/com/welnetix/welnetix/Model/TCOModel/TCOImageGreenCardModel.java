/*
 * Holds four images as pairs of strings, a path and a uri for each of the policy term, top car id,
 * back car id and green card images. Every field is a plain String with no checks, and the two
 * constructors and the setters are the only ways to fill it.
 */
package com.welnetix.welnetix.Model.TCOModel;

import java.io.Serializable;

public class TCOImageGreenCardModel implements Serializable {

    /**
     * A path and the uri of the same image are separate fields; setting one never updates its
     * partner, so code that replaces an image should set both.
     */
    private String policyTermImgPath;
    private String topCarIdImgPath;
    private String backCarIdImgPath;
    private String greenCardImgPath;
    private String policyTermImgUri;
    private String topCarIdImgUri;
    private String backCarIdImgUri;
    private String greenCardImgUri;

    /**
     * Starts with all eight fields null; callers fill the pairs through the setters.
     */
    public TCOImageGreenCardModel(){

    }

    /**
     * Takes the four paths first, then the four uris, each group in the order policy term, top car
     * id, back car id, green card. All are Strings, so passing a uri in a path slot compiles and
     * is stored silently.
     */
    public TCOImageGreenCardModel( String policyTermImgPath,
                                   String topCarIdImgPath,
                                   String backCarIdImgPath,
                          String greenCardImgPath,
                          String policyTermImgUri,
                          String topCarIdImgUri,
                          String backCarIdImgUri,
                          String greenCardImgUri){
        this.policyTermImgPath = policyTermImgPath;
        this.topCarIdImgPath = topCarIdImgPath;
        this.backCarIdImgPath = backCarIdImgPath;
        this.greenCardImgPath = greenCardImgPath;
        this.policyTermImgUri = policyTermImgUri;
        this.topCarIdImgUri = topCarIdImgUri;
        this.backCarIdImgUri = backCarIdImgUri;
        this.greenCardImgUri = greenCardImgUri;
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

    public String getGreenCardImgPath() {
        return greenCardImgPath;
    }

    public void setGreenCardImgPath(String greenCardImgPath) {
        this.greenCardImgPath = greenCardImgPath;
    }

    public String getGreenCardImgUri() {
        return greenCardImgUri;
    }

    public void setGreenCardImgUri(String greenCardImgUri) {
        this.greenCardImgUri = greenCardImgUri;
    }
}

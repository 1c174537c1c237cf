/*
 * Holds the startup settings response that Gson deserializes: version and update texts, banners,
 * contact details, the car list, media and API URLs, provinces and a force-update flag. Each
 * annotated field takes the JSON value under its @SerializedName key. Missing keys leave strings,
 * objects and lists null and forceUpdate false. Getters and setters only pass values through, and
 * lastVersion has a getter but no setter.
 */
package com.welnetix.welnetix.Model.InitialModel;

import com.welnetix.welnetix.Model.InitialModel.CarModel.CarMainRes;
import com.welnetix.welnetix.Model.OtherModel.ContactUsModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitialMainRes implements Serializable {


    /**
     * lastVersion has no setter, so only deserialization or reflection ever sets it; otherwise it
     * stays null.
     */
    public String getLastVersion() {
        return lastVersion;
    }

    /**
     * forceUpdateText is a separate string from updateText, and the class does not choose between
     * them based on forceUpdate.
     */
    @Expose
    @SerializedName("force_update_text")
    private String forceUpdateText;

    public String getForceUpdateText() {
        return forceUpdateText;
    }

    public void setForceUpdateText(String forceUpdateText) {
        this.forceUpdateText = forceUpdateText;
    }

    @Expose
    @SerializedName("last_version")
    private String lastVersion;

    @Expose
    @SerializedName("update_text")
    private String updateText;

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    /**
     * The getter returns the same list object Gson built, with no copy or null check, so changes a
     * caller makes to it are seen by every other holder of this object.
     */
    @Expose
    @SerializedName("banners")
    private List<InitialBannerModel> initialBannerModels;

    public List<InitialBannerModel> getInitialBannerModels() {
        return initialBannerModels;
    }

    public void setInitialBannerModels(List<InitialBannerModel> initialBannerModels) {
        this.initialBannerModels = initialBannerModels;
    }

    @Expose
    @SerializedName("contact_us")
    private ContactUsModel contactUsModel;

    public ContactUsModel getContactUsModel() {
        return contactUsModel;
    }

    public void setContactUsModel(ContactUsModel contactUsModel) {
        this.contactUsModel = contactUsModel;
    }

    /**
     * Java serialization of an instance succeeds only if the CarMainRes, InitialBannerModel and
     * ContactUsModel objects it holds are Serializable too; InitialProvinceModel already is.
     */
    @Expose
    @SerializedName("cars_list")
    private List<CarMainRes> carMainList;

    public List<CarMainRes> getCarMainList() {
        return carMainList;
    }

    public void setCarMainList(List<CarMainRes> carMainList) {
        this.carMainList = carMainList;
    }

    @Expose
    @SerializedName("media_url")
    private String mediaUrl;



    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @Expose
    @SerializedName("api_url")
    private String apiUrl;

    /**
     * The explicit null matches the default, so getProvinces returns null whenever the provinces
     * key is absent.
     */
    @Expose
    @SerializedName("provinces")
    private List<InitialProvinceModel> provinces = null;

    @Expose
    @SerializedName("force_update")
    private boolean forceUpdate;


    @Expose
    @SerializedName("base_welnetix_url")
    private String baseWelnetixUrl;


    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public List<InitialProvinceModel> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<InitialProvinceModel> provinces) {
        this.provinces = provinces;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getBaseWelnetixUrl() {
        return baseWelnetixUrl;
    }

    public void setBaseWelnetixUrl(String baseWelnetixUrl) {
        this.baseWelnetixUrl = baseWelnetixUrl;
    }



}

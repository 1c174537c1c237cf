/*
 * Gathers the body of a main request: four image strings for the car cards and the last policy,
 * the policy holder, the delivery address and time, and a list of installment cheques. A caller
 * fills it through the setters and Gson writes each field under its annotated key. Fields never
 * set stay null and, with Gson's default settings, are left out of the output.
 */
package com.welnetix.welnetix.Model.TCOModel.TCOReq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TCOMainReq implements Serializable {
    @SerializedName("car_id_card_back")
    @Expose
    private String carIdCardBack;
    @SerializedName("car_id_card_front")
    @Expose
    private String carIdCardFront;
    /**
     * The key is fixed by the annotation, so greenCardImage is written as car_id_green_card and
     * renaming the Java field leaves the JSON unchanged.
     */
    @SerializedName("car_id_green_card")
    @Expose
    private String greenCardImage;
    @SerializedName("last_policy_image")
    @Expose
    private String lastPolicyImage;
    @SerializedName("policy_holder")
    @Expose
    private TCOPolicyHolderReq policyHolder;
    @SerializedName("delivery_address")
    @Expose
    private TCODeliveryAddressReq deliveryAddress;
    /**
     * Each cheque becomes an object inside a JSON array; a null list drops the key, while an empty
     * list writes an empty array.
     */
    @SerializedName("installment_cheques")
    @Expose
    private List<TCOChequeReq> installmentCheques = null;
    @SerializedName("delivery_time")
    @Expose
    private TCODeliveryTimeReq deliveryTime;

    public String getGreenCardImage() {
        return greenCardImage;
    }

    public void setGreenCardImage(String greenCardImage) {
        this.greenCardImage = greenCardImage;
    }

    public TCOPolicyHolderReq getPolicyHolder() {
        return policyHolder;
    }

    public void setPolicyHolder(TCOPolicyHolderReq policyHolder) {
        this.policyHolder = policyHolder;
    }

    public TCODeliveryAddressReq getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(TCODeliveryAddressReq deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * Returns the stored list itself, so adding to it changes what is later serialized.
     */
    public List<TCOChequeReq> getInstallmentCheques() {
        return installmentCheques;
    }

    public void setInstallmentCheques(List<TCOChequeReq> installmentCheques) {
        this.installmentCheques = installmentCheques;
    }

    public TCODeliveryTimeReq getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(TCODeliveryTimeReq deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getCarIdCardFront() {
        return carIdCardFront;
    }

    public void setCarIdCardFront(String carIdCardFront) {
        this.carIdCardFront = carIdCardFront;
    }

    public String getCarIdCardBack() {
        return carIdCardBack;
    }

    public void setCarIdCardBack(String carIdCardBack) {
        this.carIdCardBack = carIdCardBack;
    }

    public String getLastPolicyImage() {
        return lastPolicyImage;
    }

    public void setLastPolicyImage(String lastPolicyImage) {
        this.lastPolicyImage = lastPolicyImage;
    }
}

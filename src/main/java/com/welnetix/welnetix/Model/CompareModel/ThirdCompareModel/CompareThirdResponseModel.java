/*
 * Holds one insurer's entry from a third-party comparison response, filled in by Gson from the
 * JSON key named in each field's @SerializedName. It carries three kinds of data: price figures
 * such as tariffs and discounts, company rating figures, and company display and payment-option
 * data. The class has no logic, and its getters and setters only read and write fields.
 * detailStatus is the only field with no annotations, so a Gson instance that skips fields without
 * @Expose leaves it false until setDetailStatus is called.
 */
package com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompareThirdResponseModel {

    /**
     * tariff, baseTariff, minTariff and maxTariff are ints, so Gson throws a JsonSyntaxException
     * if the response sends a fractional number for any of them. A missing key leaves the field at
     * 0.
     */
    @Expose
    @SerializedName("tariff")
    private int tariff;
    @Expose
    @SerializedName("base_tariff")
    private int baseTariff;
    @Expose
    @SerializedName("min_tariff")
    private int minTariff;
    @Expose
    @SerializedName("max_tariff")
    private int maxTariff;
    @Expose
    @SerializedName("discount")
    private int discount;
    /**
     * cid stays null when its key is absent from the response.
     */
    @Expose
    @SerializedName("cid")
    private String cid;
    /**
     * satisfactionRate and complaintOverShareRatio are the only float fields, so they keep
     * fractional values, unlike the int rating fields around them.
     */
    @Expose
    @SerializedName("satisfaction_rate")
    private float satisfactionRate;
    /**
     * indicator and its min and max bounds are three independent values from the response. Nothing
     * here checks that indicator lies between minIndicator and maxIndicator, and the same goes for
     * tariff against minTariff and maxTariff.
     */
    @Expose
    @SerializedName("indicator")
    private int indicator;
    @Expose
    @SerializedName("min_indicator")
    private int minIndicator;
    @Expose
    @SerializedName("max_indicator")
    private int maxIndicator;
    @Expose
    @SerializedName("solvency_level")
    private int solvencyLevel;
    @Expose
    @SerializedName("market_share")
    private int marketShare;
    @Expose
    @SerializedName("agents_num")
    private int agentsNum;
    @Expose
    @SerializedName("branches_num")
    private int branchesNum;
    @Expose
    @SerializedName("complaint_over_share_ratio")
    private float complaintOverShareRatio;
    /**
     * companyLogo, companyName and companyUrlName are each null if their key is absent, so callers
     * need a null check before using them.
     */
    @Expose
    @SerializedName("company_logo")
    private String companyLogo;
    @Expose
    @SerializedName("company_name")
    private String companyName;
    @Expose
    @SerializedName("company_url_name")
    private String companyUrlName;
    /**
     * discountAmount is stored apart from discount, and the class never derives one from the
     * other; both come straight from the response.
     */
    @Expose
    @SerializedName("discount_amount")
    private int discountAmount;
    @Expose
    @SerializedName("claim_center_num")
    private int claimCenterNum;
    /**
     * Boolean flags such as hasMobileCompensation default to false when the key is absent, and
     * that cannot be told apart from an explicit false.
     */
    @Expose
    @SerializedName("has_mobile_compensation")
    private boolean hasMobileCompensation;
    @Expose
    @SerializedName("complaint_response_time")
    private int complaintResponseTime;
    @Expose
    @SerializedName("specific_conditions_url")
    private String specificConditionsUrl;
    @Expose
    @SerializedName("faq_url")
    private String faqUrl;
    /**
     * delay and delayPenalty are plain ints read from the response, with no unit conversion here.
     */
    @Expose
    @SerializedName("delay")
    private int delay;
    @Expose
    @SerializedName("delay_penalty")
    private int delayPenalty;

    @Expose
    @SerializedName("has_installment_payment")
    private boolean hasInstallmentPayment;
    /**
     * installmentPaymentRates is a single String, not a list, so any structure inside it is left
     * to the caller to parse. A JSON array or object under this key makes deserialization fail.
     */
    @Expose
    @SerializedName("installment_payment_rates")
    private String installmentPaymentRates;
    @Expose
    @SerializedName("installment_description")
    private String installmentDescription;

    /**
     * hasInsurerPromotion pairs with insurerPromotionDescription as hasInstallmentPayment pairs
     * with installmentDescription, but the class does not tie flag to text, so a description can
     * be set while its flag is false.
     */
    @Expose
    @SerializedName("has_insurer_promotion")
    private boolean hasInsurerPromotion;
    @Expose
    @SerializedName("insurer_promotion_description")
    private String insurerPromotionDescription;

    private boolean detailStatus;

    /**
     * solvencyRate comes from its own key, separate from solvencyLevel, and both are ints.
     */
    @Expose
    @SerializedName("solvency_rate")
    private int solvencyRate;

    @Expose
    @SerializedName("special_discount")
    private int specialDiscount;

    @Expose
    @SerializedName("agency_welnetix_discount")
    private int agencyWelnetixDiscount;

    @Expose
    @SerializedName("cheque_image_required")
    private boolean chequeImageRequired;

    @Expose
    @SerializedName("has_payment_on_delivery")
    private boolean hasPaymentOnDelivery;


    /**
     * specialDiscountRate is a double while specialDiscount is an int, so a fractional value is
     * kept here but would be rejected for specialDiscount.
     */
    @Expose
    @SerializedName("special_discount_rate")
    private double specialDiscountRate;


    /**
     * Boolean accessors add an is prefix to field names that already start with has, giving names
     * like isHasPaymentOnDelivery. Each accessor maps one to one onto a field and does no checks.
     */
    public boolean isHasPaymentOnDelivery() {
        return hasPaymentOnDelivery;
    }

    public void setHasPaymentOnDelivery(boolean hasPaymentOnDelivery) {
        this.hasPaymentOnDelivery = hasPaymentOnDelivery;
    }

    public int getSpecialDiscount() {
        return specialDiscount;
    }

    public void setSpecialDiscount(int specialDiscount) {
        this.specialDiscount = specialDiscount;
    }

    public int getAgencyWelnetixDiscount() {
        return agencyWelnetixDiscount;
    }

    public void setAgencyWelnetixDiscount(int agencyWelnetixDiscount) {
        this.agencyWelnetixDiscount = agencyWelnetixDiscount;
    }

    public boolean isChequeImageRequired() {
        return chequeImageRequired;
    }

    public void setChequeImageRequired(boolean chequeImageRequired) {
        this.chequeImageRequired = chequeImageRequired;
    }

    public boolean isDetailStatus() {
        return detailStatus;
    }

    public void setDetailStatus(boolean detailStatus) {
        this.detailStatus = detailStatus;
    }

    public int getSolvencyRate() {
        return solvencyRate;
    }

    public void setSolvencyRate(int solvencyRate) {
        this.solvencyRate = solvencyRate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getIndicator() {
        return indicator;
    }

    public void setIndicator(int indicator) {
        this.indicator = indicator;
    }

    public int getMaxIndicator() {
        return maxIndicator;
    }

    public void setMaxIndicator(int maxIndicator) {
        this.maxIndicator = maxIndicator;
    }

    public int getMinIndicator() {
        return minIndicator;
    }

    public void setMinIndicator(int minIndicator) {
        this.minIndicator = minIndicator;
    }

    public int getTariff() {
        return tariff;
    }

    public void setTariff(int tariff) {
        this.tariff = tariff;
    }

    public int getBaseTariff() {
        return baseTariff;
    }

    public void setBaseTariff(int baseTariff) {
        this.baseTariff = baseTariff;
    }

    public int getMinTariff() {
        return minTariff;
    }

    public void setMinTariff(int minTariff) {
        this.minTariff = minTariff;
    }

    public int getMaxTariff() {
        return maxTariff;
    }

    public void setMaxTariff(int maxTariff) {
        this.maxTariff = maxTariff;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public float getSatisfactionRate() {
        return satisfactionRate;
    }

    public void setSatisfactionRate(float satisfactionRate) {
        this.satisfactionRate = satisfactionRate;
    }

    public int getMarketShare() {
        return marketShare;
    }

    public void setMarketShare(int marketShare) {
        this.marketShare = marketShare;
    }

    public int getSolvencyLevel() {
        return solvencyLevel;
    }

    public void setSolvencyLevel(int solvencyLevel) {
        this.solvencyLevel = solvencyLevel;
    }

    public int getAgentsNum() {
        return agentsNum;
    }

    public void setAgentsNum(int agentsNum) {
        this.agentsNum = agentsNum;
    }

    public int getBranchesNum() {
        return branchesNum;
    }

    public void setBranchesNum(int branchesNum) {
        this.branchesNum = branchesNum;
    }

    public float getComplaintOverShareRatio() {
        return complaintOverShareRatio;
    }

    public void setComplaintOverShareRatio(float complaintOverShareRatio) {
        this.complaintOverShareRatio = complaintOverShareRatio;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyUrlName() {
        return companyUrlName;
    }

    public void setCompanyUrlName(String companyUrlName) {
        this.companyUrlName = companyUrlName;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public int getClaimCenterNum() {
        return claimCenterNum;
    }

    public void setClaimCenterNum(int claimCenterNum) {
        this.claimCenterNum = claimCenterNum;
    }

    public boolean isHasMobileCompensation() {
        return hasMobileCompensation;
    }

    public void setHasMobileCompensation(boolean hasMobileCompensation) {
        this.hasMobileCompensation = hasMobileCompensation;
    }

    public int getComplaintResponseTime() {
        return complaintResponseTime;
    }

    public void setComplaintResponseTime(int complaintResponseTime) {
        this.complaintResponseTime = complaintResponseTime;
    }

    public String getSpecificConditionsUrl() {
        return specificConditionsUrl;
    }

    public void setSpecificConditionsUrl(String specificConditionsUrl) {
        this.specificConditionsUrl = specificConditionsUrl;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getDelayPenalty() {
        return delayPenalty;
    }

    public void setDelayPenalty(int delayPenalty) {
        this.delayPenalty = delayPenalty;
    }

    public boolean isHasInstallmentPayment() {
        return hasInstallmentPayment;
    }

    public void setHasInstallmentPayment(boolean hasInstallmentPayment) {
        this.hasInstallmentPayment = hasInstallmentPayment;
    }

    public String getInstallmentPaymentRates() {
        return installmentPaymentRates;
    }

    public void setInstallmentPaymentRates(String installmentPaymentRates) {
        this.installmentPaymentRates = installmentPaymentRates;
    }

    public String getInstallmentDescription() {
        return installmentDescription;
    }

    public void setInstallmentDescription(String installmentDescription) {
        this.installmentDescription = installmentDescription;
    }

    public boolean isHasInsurerPromotion() {
        return hasInsurerPromotion;
    }

    public void setHasInsurerPromotion(boolean hasInsurerPromotion) {
        this.hasInsurerPromotion = hasInsurerPromotion;
    }

    public String getInsurerPromotionDescription() {
        return insurerPromotionDescription;
    }

    public void setInsurerPromotionDescription(String insurerPromotionDescription) {
        this.insurerPromotionDescription = insurerPromotionDescription;
    }

    public double getSpecialDiscountRate() {
        return specialDiscountRate;
    }

    public void setSpecialDiscountRate(double specialDiscountRate) {
        this.specialDiscountRate = specialDiscountRate;
    }
}

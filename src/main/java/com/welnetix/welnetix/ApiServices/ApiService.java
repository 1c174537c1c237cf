/*
 * Declares the Retrofit endpoints the app calls: config, pricing and discounts, third-party orders
 * and payments, login, profile, reminders and static pages. SingletonRequest turns this interface
 * into a working client, and Gson converts each request body to JSON and each response to the
 * declared model. A method only returns a Call, and nothing is sent until the caller runs
 * execute() or enqueue(). A Call object can run once, so a retry needs clone(). Paths are relative
 * and are appended to whichever base URL built the instance, so the same method reaches different
 * URLs through apiService() and newApiService().
 */
package com.welnetix.welnetix.ApiServices;

import com.welnetix.welnetix.Model.CartModel.CartModel;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdDiscountResponseModel;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdResponseModel;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarMainRes;
import com.welnetix.welnetix.Model.InitialModel.InitialMainRes;
import com.welnetix.welnetix.Model.InitialModel.InitialProvinceModel;
import com.welnetix.welnetix.Model.OtherModel.AboutUsModel;
import com.welnetix.welnetix.Model.OtherModel.ContactUsModel;
import com.welnetix.welnetix.Model.OtherModel.FAQMainRes;
import com.welnetix.welnetix.Model.OtherModel.RuleModel;
import com.welnetix.welnetix.Model.PaymentModel.PayStatusRes;
import com.welnetix.welnetix.Model.PaymentModel.TCOPayReq;
import com.welnetix.welnetix.Model.PaymentModel.TCOPayRes;
import com.welnetix.welnetix.Model.TCOModel.DiscountModel.TCOCalculatePriceReq;
import com.welnetix.welnetix.Model.TCOModel.DiscountModel.TCOCalculatePriceRes;
import com.welnetix.welnetix.Model.TCOModel.TCODeliveryTimeModel;
import com.welnetix.welnetix.Model.TCOModel.TCOReq.TCOMainReq;
import com.welnetix.welnetix.Model.TCOModel.TCORes.TCOMainRes;
import com.welnetix.welnetix.Model.TCOModel.TCOUploadImage.UploadImageRes;
import com.welnetix.welnetix.Model.ThirdCreateOrderModels.ThirdCreateOrderMainRes;
import com.welnetix.welnetix.Model.ThirdCreateOrderModels.ThirdCreateOrderReq;
import com.welnetix.welnetix.Model.UserModel.ChangePassword.ChangePasswordReq;
import com.welnetix.welnetix.Model.UserModel.ChangePassword.ChangePasswordRes;
import com.welnetix.welnetix.Model.UserModel.InComeModel.InComeMainRes;
import com.welnetix.welnetix.Model.UserModel.LogInModel.LogInMain;
import com.welnetix.welnetix.Model.UserModel.LogInModel.LogInRequest;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneLogInMain;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneLogInReq;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneSendSMSMain;
import com.welnetix.welnetix.Model.UserModel.LogInPhoneModel.PhoneSendSMSReq;
import com.welnetix.welnetix.Model.UserModel.LogInUserNameModel.UserNameLogInMain;
import com.welnetix.welnetix.Model.UserModel.LogInUserNameModel.UserNameLogInReq;
import com.welnetix.welnetix.Model.UserModel.PaymentList.PaymentMainRes;
import com.welnetix.welnetix.Model.UserModel.ProfileModel.ProfileMainRes;
import com.welnetix.welnetix.Model.UserModel.ReferralModel.ReferralMainRes;
import com.welnetix.welnetix.Model.UserModel.ReminderModel.ReminderReq;
import com.welnetix.welnetix.Model.UserModel.ReminderModel.ReminderRes;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    @GET(value = "config/dynamic_config/")
    Call<InitialMainRes> getInitialData();

    @POST(value = "payment/order/calculate-price/{uId}/")
    Call<TCOCalculatePriceRes> postCalculatePrice(@Path("uId")String urlPath,@Body TCOCalculatePriceReq body);

    @GET(value = "order/promotion/")
    Call<CompareThirdDiscountResponseModel> getDiscountCodeStatus(@Query("token")String token,@Query("type")String type);

    /**
     * The response is a JSON array of arrays, which Gson maps onto the nested lists. The order id
     * goes in the path, while the city and province codes travel as query values.
     */
    @GET(value = "order/delivery-times/{uid}/")
    Call<List<List<TCODeliveryTimeModel>>> getDeliveryTime(@Path("uid")String urlPath,@Query("city")String cityCode,@Query("province")String proCode);

    /**
     * Sends the order with PUT to the same path that getOrderDetail reads with GET, so one id in
     * urlPath serves both for updating and for reading that order.
     */
    @PUT(value = "thirdparty/orders/{uId}/")
    Call<TCOMainRes> postTCO(@Path("uId")String urlPath,@Body TCOMainReq body);

    @GET(value = "thirdparty/orders/{uId}/")
    Call<TCOMainRes> getOrderDetail(@Path("uId")String urlPath);

    @GET(value = "thirdparty/orders/{uId}/created")
    Call<ThirdCreateOrderMainRes> getCreatedOrderDetail(@Path("uId")String urlPath);

    @Multipart
    @POST(value = "uploader/")
    Call<UploadImageRes> postUploadImage(@Part MultipartBody.Part file);

    @POST(value = "accounts/login/login_req/")
    Call<UserNameLogInMain> postUserNameLogIn(@Body UserNameLogInReq body);

    @POST(value = "accounts/login/verify_code/")
    Call<PhoneLogInMain> postPhoneLogIn(@Body PhoneLogInReq body);

    @POST(value = "accounts/login/login_sec/")
    Call<PhoneSendSMSMain> postSendMessage(@Body PhoneSendSMSReq body);

    @GET(value = "orders/")
    Call<List<CartModel>> getCartList();

    @GET(value = "accounts/user-profile/")
    Call<ProfileMainRes> getProfileData();

    @PUT(value = "accounts/change-password/")
    Call<ChangePasswordRes> putChangePass(@Body ChangePasswordReq body);

    @GET(value = "referral/")
    Call<ReferralMainRes> getReferral();

    @GET(value = "accounting/income-credit/")
    Call<InComeMainRes> getInCome();

    /**
     * Every filter is a String query value, added in parameter order and skipped when null. A
     * caller can leave a filter out by passing null; an empty string would still be sent, for
     * example as car_brand=.
     */
    @GET(value = "thirdparty/offers/")
    Call<List<CompareThirdResponseModel>> getThirdCompareData(@Query("car_type")String carType,
                                                              @Query("car_brand")String carBrand,
                                                              @Query("car_model")String carModel,
                                                              @Query("car_production_year")String carProductionYear,
                                                              @Query("car_usage")String carUsage,
                                                              @Query("years_without_incident")String yearWithoutIncident,
                                                              @Query("liability_property_damage")String liabilityPropertyDamage,
                                                              @Query("policy_term")String policyTerm,
                                                              @Query("last_policy_exp_date")String lastPolicyExpDate,
                                                              @Query("num_of_used_person_coupon")String usedPersonCoupon,
                                                              @Query("num_of_used_property_coupon")String usedPropertyCoupon,
                                                              @Query("last_policy_years_without_incident")String lastYearWithoutIncident);

    /**
     * The request body reuses the profile response type. The plain Gson from
     * GsonConverterFactory.create() omits null fields from the JSON, so a partly filled object
     * sends only the fields that are set.
     */
    @PATCH(value = "accounts/user-profile/")
    Call<ProfileMainRes> patchProfileData(@Body ProfileMainRes body);

    @GET(value = "order/car-list/")
    Call<List<CarMainRes>> getMainCarList();

    @GET(value = "accounts/api/cities/provinces/")
    Call<PayStatusRes> getPayStatus();

    @POST(value = "payment/order/{uId}/pay/")
    Call<TCOPayRes> postPayment(@Path("uId")String urlPath, @Body TCOPayReq body);

    @GET(value = "payment/payments/")
    Call<List<PaymentMainRes>> getPaymentList();

    @GET(value = "faq/")
    Call<List<FAQMainRes>> getFAQ();

    @GET(value = "reminders/")
    Call<List<ReminderRes>> getReminderData();

    @GET(value = "about-us/")
    Call<AboutUsModel> getAboutUs();

    @GET(value = "contact-us")
    Call<ContactUsModel> getContactUs();

    @GET(value = "policies-terms/")
    Call<RuleModel> getPolicyTerm();

    @GET(value = "cities/provinces")
    Call<List<InitialProvinceModel>> getCityData();

    @POST(value = "reminders/")
    Call<ReminderRes> postNewReminder(@Body ReminderReq body);

    /**
     * reminderId is an int, which Retrofit writes in decimal, so 42 yields reminders/42/. Retrofit
     * binds by annotation, not by position, so listing the body before the path does not matter.
     */
    @PATCH(value = "reminders/{reminderId}/")
    Call<ReminderRes> editReminder(@Body ReminderReq body,@Path("reminderId")int reminderId);

    /**
     * Call<Void> makes Retrofit discard any response body, so the caller can judge success only
     * from the HTTP status.
     */
    @DELETE(value = "reminders/{reminderId}/")
    Call<Void> deleteReminder(@Path("reminderId")int reminderId);

    @POST(value = "api-token-auth/")
    Call<LogInMain> postLogIn(@Body LogInRequest body);

    @POST(value = "thirdparty/orders/")
    Call<ThirdCreateOrderMainRes> postCreateOrder(@Body ThirdCreateOrderReq body);


}

/*
 * Runs a six-step order-completion wizard. Steps one to four collect the policyholder's details,
 * document images, addresses and a delivery slot. Step five shows the invoice the server returns,
 * and step six shows the bill, where payment starts. The integer stepNumber is the shared state:
 * each step's listener sets it before building the next fragment, setStepView paints the progress
 * bar from it, the two open methods use it to show or hide the step card, and onBackPressed
 * switches on it. Answers accumulate in policyHolder and tcoMainReq, which postCompleteOrder
 * sends. Retrofit callbacks for the city list, delivery times, order post and payment decide when
 * the flow advances.
 */
package com.welnetix.welnetix.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOBillFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOCarInfoFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOFirstStepFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOFourthStepFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOInvoiceFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOPaymentBackFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOSecondStepFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOSecondStepGreenCardFragment;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOThirdStepFragment;
import com.welnetix.welnetix.Interface.ClickListenerInterface.EmptyClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StringAndStatusClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOFirstStepClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOFourthStepClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOFourthStepDataClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOPayListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOSecondStepClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOSecondStepGreenCardClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOThirdStepClickListener;
import com.welnetix.welnetix.Model.InitialModel.InitialCityRes;
import com.welnetix.welnetix.Model.InitialModel.InitialProvinceModel;
import com.welnetix.welnetix.Model.PaymentModel.TCOPayReq;
import com.welnetix.welnetix.Model.PaymentModel.TCOPayRes;
import com.welnetix.welnetix.Model.TCOModel.TCOAddressModel;
import com.welnetix.welnetix.Model.TCOModel.TCOCarInfoModel;
import com.welnetix.welnetix.Model.TCOModel.TCODeliveryTimeModel;
import com.welnetix.welnetix.Model.TCOModel.TCODeliveryTimePassModel;
import com.welnetix.welnetix.Model.TCOModel.TCOImageGreenCardModel;
import com.welnetix.welnetix.Model.TCOModel.TCOImageModel;
import com.welnetix.welnetix.Model.TCOModel.TCOReq.TCOAddressReq;
import com.welnetix.welnetix.Model.TCOModel.TCOReq.TCOChequeReq;
import com.welnetix.welnetix.Model.TCOModel.TCOReq.TCOCityReq;
import com.welnetix.welnetix.Model.TCOModel.TCOReq.TCODeliveryAddressReq;
import com.welnetix.welnetix.Model.TCOModel.TCOReq.TCODeliveryTimeReq;
import com.welnetix.welnetix.Model.TCOModel.TCOReq.TCOMainReq;
import com.welnetix.welnetix.Model.TCOModel.TCOReq.TCOPolicyHolderReq;
import com.welnetix.welnetix.Model.TCOModel.TCORes.TCOMainRes;
import com.welnetix.welnetix.Model.ThirdCreateOrderModels.ThirdCreateOrderMainRes;
import com.welnetix.welnetix.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts one step fragment at a time in tco_fragment_layout and the car-info or payment overlays in
 * tco_dialog_fragment_layout.
 */
public class TCOActivity extends AppCompatActivity {

    /**
     * Circles of the four-step progress bar, repainted by setStepView.
     */
    private ImageView firstStepImg, secondStepImg, thirdStepImg, fourthStepImg;
    /**
     * Connector lines between the progress circles; they turn yellow as steps are passed.
     */
    private View fourthBorder, thirdLeftBorder, thirdRightBorder, secondLeftBorder,
            secondRightBorder, firstBorder;
    /**
     * Current wizard position, from 1 to 6. Steps 5 and 6 are the invoice and the bill, and they
     * hide the progress card.
     */
    private int stepNumber = 1;
    /**
     * Order uid taken from the opening extras; every API call in this class sends it.
     */
    private String uId;
    private String nationalCodeSlug;
    /**
     * Display form of the birth date from step one; the slug form goes into policyHolder instead.
     */
    private String birthDate;
    /**
     * Last images chosen in step two, handed back to the fragment when that step is rebuilt.
     */
    private TCOImageModel uploadImageModel;
    /**
     * Same role as uploadImageModel for the green-card variant of step two.
     */
    private TCOImageGreenCardModel uploadImageGreenModel;
    /**
     * Prefilled from the user's profile in onCreate and passed to step three as its starting
     * address.
     */
    private TCOAddressModel addressModel = new TCOAddressModel();
    /**
     * Filled by the fourth step's data listener only when that fragment reports valid data.
     */
    private List<TCODeliveryTimePassModel> deliveryTimePassList;
    private TCODeliveryTimePassModel deliveryTimePassModel;
    private String termProvinceSlug, termCitySlug, timeDelivery, provinceSlug, addressCity, addressString;
    /**
     * greenCardStatus picks which step-two fragment is used; downloadCityListStatus must be true
     * before step three can open.
     */
    private boolean deliveryTimeStatus = false, greenCardStatus = false, downloadCityListStatus = false,
            downloadDeliveryStatus = false;
    /**
     * Collects the policyholder fields across steps one and three; attached to tcoMainReq just
     * before posting.
     */
    private TCOPolicyHolderReq policyHolder = new TCOPolicyHolderReq();
    /**
     * Request body for the order post, filled piece by piece as each step moves forward.
     */
    private TCOMainReq tcoMainReq = new TCOMainReq();
    /**
     * Server answer holding invoice and bill; rebuilt into the invoice step on back presses from
     * step six.
     */
    private TCOMainRes tcoMainRes = new TCOMainRes();
    private PersianButton leftBtn, rightBtn;
    private AVLoadingIndicatorView loadingWheel;
    private RelativeLayout loadingView;
    private CardView stepCard;
    /**
     * Provinces with no city lists, built by setDataToProvinceList and passed to step three.
     */
    private List<InitialCityRes> provinceList = new ArrayList<>();
    /**
     * Full province data, taken from MainActivity's static list or fetched by getCityData.
     */
    private List<InitialProvinceModel> initialProvinceModelList;
    /**
     * Order created earlier, read from the extras when opening in normal or orderCreated mode.
     */
    private ThirdCreateOrderMainRes orderModel;
    /**
     * Last delivery-time answer, kept so a back press from step five can rebuild step four without
     * a new request.
     */
    private List<List<TCODeliveryTimeModel>> mainDeliveryTimeList;
    /**
     * Cleared after a successful payment, which stops back presses from leaving the bill.
     */
    private boolean backable = true;
    /**
     * True while the car-info overlay is shown, so that a back press closes the overlay instead of
     * changing step.
     */
    private boolean carInfoStatus = false;
    private TCOCarInfoFragment carInfoFragment;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Mode read from the "openFrom" extra; it chooses the data source in setDataToCarInfo and the
     * back-press branch.
     */
    private Enum openFromEnum;

    /**
     * normal and orderCreated behave the same and start at step one; orderCompleted starts at the
     * invoice.
     */
    public enum openFrom {normal, orderCreated, orderCompleted}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tco);

        ImageButton carInfoButton = (ImageButton) findViewById(R.id.tco_appbar_car_info_btn);
        ImageButton backButton = (ImageButton) findViewById(R.id.tco_appbar_back_btn);

        firstStepImg = (ImageView) findViewById(R.id.tco_first_step_img);
        secondStepImg = (ImageView) findViewById(R.id.tco_second_step_img);
        thirdStepImg = (ImageView) findViewById(R.id.tco_third_step_img);
        fourthStepImg = (ImageView) findViewById(R.id.tco_fourth_step_img);

        fourthBorder = findViewById(R.id.tco_fourth_step_border);
        thirdLeftBorder = findViewById(R.id.tco_third_step_left_border);
        thirdRightBorder = findViewById(R.id.tco_third_step_right_border);
        secondLeftBorder = findViewById(R.id.tco_second_step_left_border);
        secondRightBorder = findViewById(R.id.tco_second_step_right_border);
        firstBorder = findViewById(R.id.tco_first_step_border);
        PersianTextView titleText = (PersianTextView) findViewById(R.id.tco_appbar_title_txt);

        stepCard = (CardView) findViewById(R.id.tco_step_view);

        loadingView = (RelativeLayout) findViewById(R.id.tco_loading_view);
        loadingWheel = (AVLoadingIndicatorView) findViewById(R.id.tco_loading_progress);

        // A province list already loaded by MainActivity saves a request here; when it is null, it
        // is fetched below.
        initialProvinceModelList = MainActivity.mainProvinceList;

        Bundle bundle = getIntent().getExtras();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // Without extras there is neither an order nor a mode, so the screen shows a message and
        // closes.
        if (bundle != null) {
            openFromEnum = (Enum) bundle.get("openFrom");
            // Both of these modes start from the created order and run the wizard from step one.
            if (openFromEnum.equals(openFrom.normal) || openFromEnum.equals(openFrom.orderCreated)) {
                orderModel = (ThirdCreateOrderMainRes) bundle.getSerializable("createdOrderModel");
                if (orderModel.getUser() != null) {
                    String uName = orderModel.getUser().getFirstName();
                    String uFamily = orderModel.getUser().getLastName();
                }
                // The profile prefills the address model: the city's name is used as its slug, the
                // Persian name as the display city, plus street address and phone.
                if (orderModel.getProfile() != null) {
                    String birthDate = orderModel.getProfile().getBirthDate();
                    String cityName, cityFaName;
                    if (orderModel.getProfile().getAddress() != null) {
                        if (orderModel.getProfile().getAddress().getCity() != null) {
                            if (orderModel.getProfile().getAddress().getCity().getName() != null) {
                                cityName = orderModel.getProfile().getAddress().getCity().getName();
                                addressModel.setCitySlug(cityName);
                            }
                            if (orderModel.getProfile().getAddress().getCity().getNameFa() != null) {
                                cityFaName = orderModel.getProfile().getAddress().getCity().getNameFa();
                                addressModel.setCity(cityFaName);
                            }
                        }
                    }
                    if (orderModel.getProfile().getAddress() != null) {
                        if (orderModel.getProfile().getAddress().getCity() != null) {
                            if (orderModel.getProfile().getAddress().getCity().getName() != null) {
                                String citySlug = orderModel.getProfile().getAddress().getCity().getName();
                                addressModel.setCitySlug(citySlug);
                            }
                        }
                    }
                    if (orderModel.getProfile() != null) {
                        String userPhone = orderModel.getProfile().getPhoneNum();
                        if (orderModel.getProfile().getAddress() != null) {
                            String address = orderModel.getProfile().getAddress().getAddress();
                            addressModel.setAddress(address);
                        }
                        addressModel.setPhone(userPhone);
                    }
                }

                // Only the company whose URL name is "dana" gets the green-card variant of step
                // two.
                if (orderModel.getCompany().getUrlName().equals("dana")) {
                    greenCardStatus = true;
                }
                // With province data at hand, the city-list flag is set right away; otherwise it
                // becomes true only when getCityData succeeds.
                if (initialProvinceModelList != null) {
                    downloadCityListStatus = true;
                    setDataToProvinceList(initialProvinceModelList);
                } else {
                    getCityData();
                }
                uId = orderModel.getUid();
                // stepNumber is still 1 here, so setStepView inside openFirstStepFragment paints
                // the first step.
                openNextStepFragment(openFirstStepFragment());
            } else if (openFromEnum.equals(openFrom.orderCompleted)) {
                // A completed order comes with its invoice, so uId and the green-card choice are
                // read from the invoice instead.
                tcoMainRes = (TCOMainRes) bundle.getSerializable("completedOrderModel");
                uId = tcoMainRes.getInvoice().getUid();
                if (tcoMainRes.getInvoice().getCompany().getUrlName().equals("dana")) {
                    greenCardStatus = true;
                }
                // Set before opening so that openNextStepFragment hides the step card for the
                // invoice.
                stepNumber = 5;
                openNextStepFragment(openInvoiceStepFragment(tcoMainRes));
            }

            setDataToCarInfo();

        } else {
            Toast.makeText(this, getString(R.string.network_connection_failed), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Builds the car summary for the info overlay, from orderModel in the first two modes or from
     * the invoice and bill otherwise. Numeric fields are turned into strings, and in completed
     * mode the discount is the bill's agency discount.
     */
    private TCOCarInfoModel setDataToCarInfo() {
        TCOCarInfoModel carInfoModel;
        if (openFromEnum.equals(openFrom.normal) || openFromEnum.equals(openFrom.orderCreated)) {
            carInfoModel = new TCOCarInfoModel(
                    orderModel.getCarModel().getName(),
                    orderModel.getCarModel().getCarBrandName(),
                    orderModel.getCompany().getName(),
                    orderModel.getCompany().getLogo(),
                    String.valueOf(orderModel.getYearsWithoutIncident()),
                    String.valueOf(orderModel.getCarProductionYear()),
                    String.valueOf(orderModel.getPolicyTerm()),
                    orderModel.getLiabilityPropertyDamage(),
                    orderModel.getLastPolicyExpDate().getJalali(),
                    orderModel.getCarUsage(),
                    String.valueOf(orderModel.getWelnetixDiscount()),
                    orderModel.getPrice()
            );
        } else {
            carInfoModel = new TCOCarInfoModel(
                    tcoMainRes.getInvoice().getCarModel().getName(),
                    tcoMainRes.getInvoice().getCarModel().getCarBrandName(),
                    tcoMainRes.getInvoice().getCompany().getName(),
                    tcoMainRes.getInvoice().getCompany().getLogo(),
                    String.valueOf(tcoMainRes.getInvoice().getYearsWithoutIncident()),
                    String.valueOf(tcoMainRes.getInvoice().getCarProductionYear()),
                    String.valueOf(tcoMainRes.getInvoice().getPolicyTerm()),
                    tcoMainRes.getInvoice().getLiabilityPropertyDamage(),
                    tcoMainRes.getInvoice().getLastPolicyExpDate().getJalali(),
                    tcoMainRes.getInvoice().getCarUsage(),
                    String.valueOf(tcoMainRes.getBill().getAgencyWelnetixDiscount()),
                    tcoMainRes.getBill().getPrice()
            );
        }
        return carInfoModel;
    }

    /**
     * Swaps in a fragment with the forward slide; the caller must set stepNumber first, because
     * the card's visibility is chosen from it here.
     */
    private void openNextStepFragment(Fragment fragment) {
        if (stepNumber == 5 || stepNumber == 6) {

            stepCard.setVisibility(View.GONE);

        } else {
            stepCard.setVisibility(View.VISIBLE);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentTransaction.replace(R.id.tco_fragment_layout, fragment).commit();
    }

    /**
     * Same swap with the backward slide; any step below 5 shows the progress card.
     */
    private void openPriorStepFragment(Fragment fragment) {
        if (stepNumber < 5) {

            stepCard.setVisibility(View.VISIBLE);

        } else {
            stepCard.setVisibility(View.GONE);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_back_from_right, R.anim.slide_out_back_to_left);
        fragmentTransaction.replace(R.id.tco_fragment_layout, fragment).commit();
    }


    /**
     * Builds step one, prefilled from the current policyHolder so that returning to it shows the
     * earlier answers.
     */
    private TCOFirstStepFragment openFirstStepFragment() {
        TCOFirstStepFragment tcoFirstStepFragment = new TCOFirstStepFragment();
        tcoFirstStepFragment.setNationalCode(policyHolder == null ? null : policyHolder.getNationalId());
        tcoFirstStepFragment.setName(policyHolder == null ? null : policyHolder.getFirstName());
        tcoFirstStepFragment.setBirthDate(policyHolder == null ? null : policyHolder.getBirthDate());
        tcoFirstStepFragment.setFamily(policyHolder == null ? null : policyHolder.getLastName());
        // On continue the names, national code and birth-date slug go into policyHolder, and the
        // shown birth date is kept apart.
        tcoFirstStepFragment.setFirstStepClickListener(new TCOFirstStepClickListener() {
            @Override
            public void firstListener(String userName, String userFamily, String userBirthDate,
                                      String userBirthDateSlug, String nationalCode) {
                policyHolder.setFirstName(userName);
                policyHolder.setLastName(userFamily);
                policyHolder.setNationalId(nationalCode);
                policyHolder.setBirthDate(userBirthDateSlug);

                birthDate = userBirthDate;

                // Set before the next fragment is built, because that builder calls setStepView,
                // which paints from stepNumber.
                stepNumber = 2;
                if (greenCardStatus) {
                    openNextStepFragment(openSecondStepGreenCardFragment());
                } else {
                    openNextStepFragment(openSecondStepFragment());
                }
            }
        });
        // Paints the progress bar for whatever stepNumber holds now, not necessarily step one.
        setStepView();
        return tcoFirstStepFragment;
    }

    /**
     * Builds step two; arguments are attached only when images were chosen before, so a first
     * visit gets none.
     */
    private TCOSecondStepFragment openSecondStepFragment() {
        final TCOSecondStepFragment tcoSecondStepFragment = new TCOSecondStepFragment();
        Bundle bundle = new Bundle();
        if (uploadImageModel != null) {
            bundle.putSerializable("imageModel", uploadImageModel);
            tcoSecondStepFragment.setArguments(bundle);
        }
        tcoSecondStepFragment.setSecondStepClickListener(new TCOSecondStepClickListener() {
            @Override
            public void secondListener(TCOImageModel imageModel, boolean backStatus) {
                if (!backStatus) {
                    // The third step needs the province list, so moving forward waits until the
                    // city data has loaded. If it has not, the tap shows a message and fetches it
                    // again. The entered images are still kept below.
                    if (downloadCityListStatus) {
                        stepNumber = 3;
                        openNextStepFragment(openThirdStepFragment());
                        // The image paths are copied into the request only when moving forward.
                        tcoMainReq.setCarIdCardBack(imageModel.getBackCarIdImgPath());
                        tcoMainReq.setCarIdCardFront(imageModel.getTopCarIdImgPath());
                        tcoMainReq.setLastPolicyImage(imageModel.getPolicyTermImgPath());
                    } else {
                        Toast.makeText(TCOActivity.this, getString(R.string.network_connection_failed), Toast.LENGTH_SHORT).show();
                        getCityData();
                    }
                } else {
                    // Going back leaves the request untouched but still keeps the images below.
                    stepNumber = 1;
                    openPriorStepFragment(openFirstStepFragment());
                }
                // Stored in both directions, so a later visit to step two shows the same pictures.
                uploadImageModel = imageModel;
            }
        });
        setStepView();
        return tcoSecondStepFragment;
    }

    /**
     * Green-card variant of step two; it differs only in also carrying the green-card image into
     * the request.
     */
    private TCOSecondStepGreenCardFragment openSecondStepGreenCardFragment() {
        TCOSecondStepGreenCardFragment tcoSecondStepGreenCardFragment = new TCOSecondStepGreenCardFragment();
        Bundle bundle = new Bundle();
        if (uploadImageGreenModel != null) {
            bundle.putSerializable("greenImageModel", uploadImageGreenModel);
            tcoSecondStepGreenCardFragment.setArguments(bundle);
        }
        tcoSecondStepGreenCardFragment.setSecondStepGreenCardClickListener(new TCOSecondStepGreenCardClickListener() {
            @Override
            public void secondGreenCardListener(TCOImageGreenCardModel imageModel, boolean backStatus) {
                if (!backStatus) {
                    // Waits for the city list, like the other step-two listener, and retries the
                    // fetch when it is missing.
                    if (downloadCityListStatus) {
                        stepNumber = 3;
                        openNextStepFragment(openThirdStepFragment());
                        tcoMainReq.setCarIdCardBack(imageModel.getBackCarIdImgPath());
                        tcoMainReq.setCarIdCardFront(imageModel.getTopCarIdImgPath());
                        tcoMainReq.setLastPolicyImage(imageModel.getPolicyTermImgPath());
                        tcoMainReq.setGreenCardImage(imageModel.getGreenCardImgPath());
                    } else {
                        Toast.makeText(TCOActivity.this, getString(R.string.network_connection_failed), Toast.LENGTH_SHORT).show();
                        getCityData();
                    }
                } else {
                    stepNumber = 1;
                    openPriorStepFragment(openFirstStepFragment());
                }
                uploadImageGreenModel = imageModel;
            }
        });

        setStepView();
        return tcoSecondStepGreenCardFragment;
    }


    /**
     * Builds step three with the prefilled address, the full province data and the stripped
     * province list.
     */
    private TCOThirdStepFragment openThirdStepFragment() {
        TCOThirdStepFragment tcoThirdStepFragment = new TCOThirdStepFragment();
        if (addressModel != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressModel", addressModel);
            bundle.putSerializable("mainProvinceList", (Serializable) initialProvinceModelList);
            bundle.putSerializable("provinceList", (Serializable) provinceList);
            tcoThirdStepFragment.setArguments(bundle);
        }

        tcoThirdStepFragment.setThirdStepClickListener(new TCOThirdStepClickListener() {
            @Override
            public void thirdListener(TCOAddressModel tcoAddressModel, boolean backStatus) {
                // Moving forward does not swap fragments here: getDeliveryTime opens step four
                // from its callback, and the loading overlay covers the wait.
                if (!backStatus) {
                    showLoadingView();

                    getDeliveryTime(tcoAddressModel.getCitySlug(), tcoAddressModel.getProvinceSlug());
                    TCOCityReq selectedCity = new TCOCityReq();
                    selectedCity.setName(tcoAddressModel.getCitySlug());
                    selectedCity.setProvinceName(tcoAddressModel.getProvinceSlug());

                    // Set now, before the delivery-time answer arrives.
                    stepNumber = 4;
                    TCOAddressReq addressReq = new TCOAddressReq();
                    TCODeliveryAddressReq deliveryAddress = new TCODeliveryAddressReq();
                    // The policy address source decides the policyholder address: "other" uses the
                    // separate term city and address, previous_policy sends no city and a fixed
                    // text, delivery_address copies the delivery city and address.
                    if (tcoAddressModel.getTermAddressKind().equals(TCOAddressModel.TermAddressKind.other)) {
                        addressReq.setCity(new TCOCityReq(tcoAddressModel.getTermCitySlug(), tcoAddressModel.getTermProvinceSlug()));
                        addressReq.setAddress(tcoAddressModel.getTermAddress());
                        policyHolder.setAddress(addressReq);
                    } else if (tcoAddressModel.getTermAddressKind().equals(TCOAddressModel.TermAddressKind.previous_policy)) {
                        addressReq.setCity(null);
                        addressReq.setAddress(getString(R.string.like_prior_insurance));
                        policyHolder.setAddress(addressReq);
                    } else if (tcoAddressModel.getTermAddressKind().equals(TCOAddressModel.TermAddressKind.delivery_address)) {
                        addressReq.setAddress(tcoAddressModel.getAddress());
                        addressReq.setCity(new TCOCityReq(tcoAddressModel.getCitySlug(), tcoAddressModel.getProvinceSlug()));
                        policyHolder.setAddress(addressReq);
                    }

                    // The delivery address always uses the city picked for delivery, whatever the
                    // policy address source is.
                    deliveryAddress.setCity(selectedCity);
                    deliveryAddress.setAddress(tcoAddressModel.getAddress());
                    tcoMainReq.setDeliveryAddress(deliveryAddress);
                    policyHolder.setPhoneNum(tcoAddressModel.getPhone());
                    // The source is sent as the enum constant's name, for example
                    // "previous_policy".
                    policyHolder.setPolicyAddressSource(String.valueOf(tcoAddressModel.getTermAddressKind()));

                } else {
                    stepNumber = 2;
                    if (greenCardStatus) {
                        openPriorStepFragment(openSecondStepGreenCardFragment());
                    } else {
                        openPriorStepFragment(openSecondStepFragment());
                    }
                }
            }
        });
        setStepView();

        return tcoThirdStepFragment;
    }

    /**
     * Builds step four from a list of delivery-slot groups, which comes from the delivery-time
     * answer or from mainDeliveryTimeList on back presses.
     */
    private TCOFourthStepFragment openFourthStepFragment(List<List<TCODeliveryTimeModel>> deliveryTime) {
        TCOFourthStepFragment tcoFourthStepFragment = new TCOFourthStepFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deliveryTimeList", (Serializable) deliveryTime);
        tcoFourthStepFragment.setArguments(bundle);
        tcoFourthStepFragment.setDataClickListener(new TCOFourthStepDataClickListener() {
            @Override
            public void fourDataListener(List<TCODeliveryTimePassModel> dataList, boolean dataStatus) {
                // An invalid report clears deliveryTimeStatus but leaves the last valid list in
                // place.
                if (dataStatus) {
                    deliveryTimePassList = dataList;
                }
                deliveryTimeStatus = dataStatus;
            }
        });
        tcoFourthStepFragment.setFourthStepClickListener(new TCOFourthStepClickListener() {
            @Override
            public void fourthListener(String startTimeDelivery, String endTimeDelivery, boolean backStatus) {
                if (!backStatus) {
                    showLoadingView();

                    // The chosen start and end become the request's delivery time, which completes
                    // the body for postCompleteOrder.
                    TCODeliveryTimeReq deliveryTime = new TCODeliveryTimeReq();
                    deliveryTime.setEnd(endTimeDelivery);
                    deliveryTime.setStart(startTimeDelivery);
                    tcoMainReq.setDeliveryTime(deliveryTime);
                    // Step 5 is set before the post, so back presses during the call follow the
                    // invoice branch even though the fourth step is still shown. A failed post
                    // sets it back to 4.
                    stepNumber = 5;
                    postCompleteOrder();
                } else {
                    // Back goes to step three only when the city list is loaded; otherwise the tap
                    // does nothing.
                    if (downloadCityListStatus) {
                        stepNumber = 3;
                        openPriorStepFragment(openThirdStepFragment());
                    }
                }
            }
        });
        setStepView();

        return tcoFourthStepFragment;
    }

    /**
     * Shows the overlay that covers the screen during network calls; hideLoadingView reverses it.
     */
    private void showLoadingView() {
        loadingWheel.smoothToShow();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the server's invoice; continuing moves to step six with the same model.
     */
    private TCOInvoiceFragment openInvoiceStepFragment(final TCOMainRes invoiceModel) {
        TCOInvoiceFragment invoiceFragment = new TCOInvoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tcoInvoiceModel", invoiceModel);
        invoiceFragment.setArguments(bundle);
        invoiceFragment.setClickListener(new EmptyClickListener() {
            @Override
            public void emptyClickListener() {
                stepNumber = 6;
                openNextStepFragment(openBillStepFragment(invoiceModel));
            }
        });
        return invoiceFragment;
    }

    /**
     * Builds the bill step from the invoice model and the order uid.
     */
    private TCOBillFragment openBillStepFragment(TCOMainRes billModel) {
        TCOBillFragment billFragment = new TCOBillFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tcoInvoiceModel", billModel);
        bundle.putSerializable("tcoUId", uId);
        billFragment.setArguments(bundle);
        billFragment.setPayListener(new TCOPayListener() {
            @Override
            public void payListener(TCOPayReq tcoPayReq) {
                // The payment way is read from the request itself and passed along, so
                // setDataToPay can pick the answer's handling.
                showLoadingView();
                setDataToPay(tcoPayReq, tcoPayReq.getPaymentWay());
            }

        });
        // Lets the bill fragment turn the shared loading overlay on and off for its own work.
        billFragment.setLoadingListener(new StatusClickListener() {
            @Override
            public void statusClickListener(boolean status) {
                if (status) {
                    showLoadingView();
                } else {
                    hideLoadingView();
                }
            }
        });

        return billFragment;
    }

    private void hideLoadingView() {
        loadingWheel.smoothToHide();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Sends the collected order to the server and, on success, opens the invoice step.
     */
    private void postCompleteOrder() {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<TCOMainRes> mainResCall;
        // Slashes in the birth-date slug become dashes before sending, so a/b/c is sent as a-b-c.
        policyHolder.setBirthDate(policyHolder.getBirthDate().replaceAll("/", "-"));
        tcoMainReq.setPolicyHolder(policyHolder);
        // When no cheques were set, an empty list is sent in place of null.
        if (tcoMainReq.getInstallmentCheques() == null) {
            List<TCOChequeReq> installmentChequesEmpty = new ArrayList<>();
            tcoMainReq.setInstallmentCheques(installmentChequesEmpty);
        }
        mainResCall = apiService.postTCO(uId, tcoMainReq);
        mainResCall.enqueue(new Callback<TCOMainRes>() {
            @Override
            public void onResponse(Call<TCOMainRes> call, Response<TCOMainRes> response) {
                if (response.isSuccessful()) {
                    // The answer is also stored in tcoMainRes, because a back press from step six
                    // rebuilds the invoice from it.
                    openNextStepFragment(openInvoiceStepFragment(response.body()));
                    tcoMainRes = response.body();
                } else {
                    Toast.makeText(TCOActivity.this, getString(R.string.network_connection_failed), Toast.LENGTH_LONG).show();
                    // Returns the wizard to step four, which is still on screen, so back presses
                    // again follow the normal path.
                    stepNumber = 4;
                }
                hideLoadingView();
            }

            @Override
            public void onFailure(Call<TCOMainRes> call, Throwable t) {
                Toast.makeText(TCOActivity.this, getString(R.string.network_connection_failed), Toast.LENGTH_LONG).show();
                stepNumber = 4;
                hideLoadingView();
            }
        });
    }

    /**
     * Has the View-parameter signature that layout onClick attributes use; it sends the app-bar
     * back button through the same step logic as the system back key.
     */
    public void TCOBackBtn(View view) {
        onBackPressed();
    }

    /**
     * Hides the keyboard and shows the car summary over the current step without changing
     * stepNumber.
     */
    public void TCOInfoBtn(View view) {
        MainActivity.hideKeyboard(this);
        carInfoFragment = new TCOCarInfoFragment();
        // The overlay reports its own close through this listener, which clears the flag so back
        // presses change steps again.
        carInfoFragment.setStatusListener(new StatusClickListener() {
            @Override
            public void statusClickListener(boolean status) {
                carInfoStatus = false;
            }
        });
        Bundle bundle = new Bundle();
        bundle.putSerializable("carInfo", setDataToCarInfo());
        carInfoFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.tco_dialog_fragment_layout, carInfoFragment).commit();
        carInfoStatus = true;

        // Records an analytics event each time the summary is opened.
        Bundle params = new Bundle();
        params.putString("complete-order-car-info", "complete-order-car-info");
        firebaseAnalytics.logEvent("complete-order-car-info", params);

    }

    /**
     * Posts the payment request for this order and acts on the answer by payment way. A card
     * answer shows the payment-back overlay; an online answer opens MainActivity and then the
     * returned URL in a browser.
     */
    private void setDataToPay(TCOPayReq payReq, final String paymentWay) {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<TCOPayRes> tcoPayResCall = apiService.postPayment(uId, payReq);
        tcoPayResCall.enqueue(new Callback<TCOPayRes>() {
            @Override
            public void onResponse(Call<TCOPayRes> call, Response<TCOPayRes> response) {
                hideLoadingView();
                if (response.isSuccessful()) {
                    // From here on the bill can no longer be left with the back key.
                    backable = false;
                    // The payment way is compared with the enum constant names, so it must be
                    // "card" or "online" for anything to happen.
                    if (paymentWay.equals(String.valueOf(TCOPayReq.payEnum.card))) {
                        TCOPaymentBackFragment paymentBackFragment = new TCOPaymentBackFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("payStatus", true);
                        bundle.putSerializable("payWay", TCOPayReq.payEnum.card);
                        paymentBackFragment.setArguments(bundle);
                        paymentBackFragment.setPayClickListener(new StringAndStatusClickListener() {
                            @Override
                            public void stringAndStatusClickListener(String slug, boolean status) {
                            }
                        });
                        getSupportFragmentManager().beginTransaction().
                                replace(R.id.tco_dialog_fragment_layout, paymentBackFragment).
                                commit();
                    } else if (paymentWay.equals(String.valueOf(TCOPayReq.payEnum.online))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String creditUrl = response.body().getUrl();
                        // A missing URL gives the fixed payment-error message and keeps the user
                        // on the bill.
                        if (creditUrl != null) {
                            Intent mainActivityIntent = new Intent(TCOActivity.this, MainActivity.class);
                            startActivity(mainActivityIntent);
                            intent.setData(Uri.parse(creditUrl));
                            startActivity(intent);
                        } else {
                            Toast.makeText(TCOActivity.this, "مشکلی درپرداخت پیش آمده است.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(TCOActivity.this, "مشکلی درپرداخت پیش آمده است.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<TCOPayRes> call, Throwable t) {
                Toast.makeText(TCOActivity.this, getString(R.string.network_connection_failed), Toast.LENGTH_SHORT).show();
                hideLoadingView();
            }
        });

    }

    /**
     * Fetches the province data; on success the third step becomes reachable.
     */
    private void getCityData() {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<List<InitialProvinceModel>> mainProvinceCall = apiService.getCityData();
        mainProvinceCall.enqueue(new Callback<List<InitialProvinceModel>>() {
            @Override
            public void onResponse(Call<List<InitialProvinceModel>> call, Response<List<InitialProvinceModel>> response) {
                if (response.isSuccessful()) {
                    // Kept for the third step, which looks up the cities of a picked province in it.
                    initialProvinceModelList = response.body();
                    setDataToProvinceList(response.body());
                }
            }

            // A failed fetch leaves downloadCityListStatus false, so the next forward tap in step
            // two shows a message and calls this method again.
            @Override
            public void onFailure(Call<List<InitialProvinceModel>> call, Throwable t) {

            }
        });
    }

    private void setDataToProvinceList(List<InitialProvinceModel> initialProvinceModels) {
        // The provinces are copied as entries with no cities. The list is emptied first, because
        // a fetch repeated from step two can answer after an earlier one.
        provinceList.clear();
        // Each province keeps its slug and Persian name with a null city list. After the clear,
        // add at index i appends in the same order as the input.
        for (int i = 0; i < initialProvinceModels.size(); i++) {
            InitialCityRes initialCityRes = new InitialCityRes(initialProvinceModels.get(i).getProvinceName(),
                    initialProvinceModels.get(i).getProvinceNameFa(),
                    null);
            provinceList.add(i, initialCityRes);
        }

        downloadCityListStatus = true;
    }

    /**
     * Loads the delivery slots for the chosen city and province; step four opens only from a
     * successful answer.
     */
    private void getDeliveryTime(String citySlug, String provinceSlug) {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<List<List<TCODeliveryTimeModel>>> deliveryTimeCall = apiService.getDeliveryTime(uId, citySlug, provinceSlug);
        deliveryTimeCall.enqueue(new Callback<List<List<TCODeliveryTimeModel>>>() {
            @Override
            public void onResponse(Call<List<List<TCODeliveryTimeModel>>> call, Response<List<List<TCODeliveryTimeModel>>> response) {
                if (response.isSuccessful()) {
                    openNextStepFragment(openFourthStepFragment(response.body()));
                    // Stored so a back press from step five can rebuild step four without a new
                    // request.
                    mainDeliveryTimeList = response.body();
                } else {
                    // On an error answer the third step stays on screen and only the loading
                    // overlay is removed.
                    Toast.makeText(TCOActivity.this, getString(R.string.un_success_connection), Toast.LENGTH_SHORT).show();
                }
                hideLoadingView();
            }

            @Override
            public void onFailure(Call<List<List<TCODeliveryTimeModel>>> call, Throwable t) {
                Toast.makeText(TCOActivity.this, getString(R.string.un_success_connection), Toast.LENGTH_SHORT).show();
                hideLoadingView();
            }
        });
    }


    /**
     * An open car-info overlay takes the back press first; otherwise the press moves one step back
     * or closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (!carInfoStatus) {
            // A completed order was never through steps one to four, so only the move from bill to
            // invoice and the close from the invoice apply.
            if (openFromEnum.equals(openFrom.orderCompleted)) {
                switch (stepNumber) {
                    case 6:
                        // After a payment backable is false, so the press is ignored and the bill
                        // stays.
                        if (backable) {
                            stepNumber = 5;
                            openPriorStepFragment(openInvoiceStepFragment(tcoMainRes));
                        }
                        break;
                    case 5:
                        finish();
                        break;
                }
            } else {
                switch (stepNumber) {
                    // Each case lowers stepNumber before building the earlier fragment, so
                    // setStepView and the card visibility match the new step.
                    case 6:
                        if (backable) {
                            stepNumber = 5;
                            openPriorStepFragment(openInvoiceStepFragment(tcoMainRes));
                        }
                        break;
                    case 5:
                        stepNumber = 4;
                        // Rebuilds step four from the stored slots without calling the server
                        // again.
                        openPriorStepFragment(openFourthStepFragment(mainDeliveryTimeList));
                        break;
                    case 4:
                        stepNumber = 3;
                        openPriorStepFragment(openThirdStepFragment());
                        break;
                    case 3:
                        stepNumber = 2;
                        if (greenCardStatus) {
                            openPriorStepFragment(openSecondStepGreenCardFragment());
                        } else {
                            openPriorStepFragment(openSecondStepFragment());
                        }
                        break;
                    case 2:
                        stepNumber = 1;
                        openPriorStepFragment(openFirstStepFragment());
                        break;
                    case 1:
                        finish();
                        break;
                }

            }
        } else {
            // Removes the overlay only; the step under it and stepNumber are left as they were.
            carInfoStatus = false;
            if (carInfoFragment != null) {
                FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(carInfoFragment).commit();
            }
        }
    }

    /**
     * Paints the progress bar for steps one to four: passed steps get a check icon, the current
     * one the "here" circle, and connectors up to the current step turn yellow. Steps five and six
     * hide the card, so they paint nothing.
     */
    private void setStepView() {

        switch (stepNumber) {
            // At step one every circle is plain except the first, and all connectors use the
            // neutral line color.
            case 1:
                firstStepImg.setImageResource(R.drawable.background_circle_here_step);
                secondStepImg.setImageResource(R.drawable.background_circle_step);
                thirdStepImg.setImageResource(R.drawable.background_circle_step);
                fourthStepImg.setImageResource(R.drawable.background_circle_step);

                firstBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStepLine));
                secondRightBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStepLine));
                secondLeftBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStepLine));
                thirdLeftBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStepLine));
                thirdRightBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStepLine));
                fourthBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStepLine));
                break;
            case 2:
                firstStepImg.setImageResource(R.drawable.ic_check_circle_primary_24dp);
                secondStepImg.setImageResource(R.drawable.background_circle_here_step);
                thirdStepImg.setImageResource(R.drawable.background_circle_step);
                fourthStepImg.setImageResource(R.drawable.background_circle_step);

                firstBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.coloYellow));
                secondRightBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.coloYellow));
                secondLeftBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStepLine));
                thirdLeftBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStepLine));
                thirdRightBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStepLine));
                break;
            case 3:
                firstStepImg.setImageResource(R.drawable.ic_check_circle_primary_24dp);
                secondStepImg.setImageResource(R.drawable.ic_check_circle_primary_24dp);
                thirdStepImg.setImageResource(R.drawable.background_circle_here_step);
                fourthStepImg.setImageResource(R.drawable.background_circle_step);

                firstBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.coloYellow));
                secondRightBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.coloYellow));
                secondLeftBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.coloYellow));
                thirdRightBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.coloYellow));
                thirdLeftBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStepLine));
                fourthBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStepLine));
                break;
            // At step four all earlier circles are checked and every connector is yellow.
            case 4:
                firstStepImg.setImageResource(R.drawable.ic_check_circle_primary_24dp);
                secondStepImg.setImageResource(R.drawable.ic_check_circle_primary_24dp);
                thirdStepImg.setImageResource(R.drawable.ic_check_circle_primary_24dp);
                fourthStepImg.setImageResource(R.drawable.background_circle_here_step);

                firstBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.coloYellow));
                secondRightBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.coloYellow));
                secondLeftBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.coloYellow));
                thirdRightBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.coloYellow));
                thirdLeftBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.coloYellow));
                fourthBorder.setBackgroundColor(ContextCompat.getColor(this, R.color.coloYellow));
                break;
        }
    }
}

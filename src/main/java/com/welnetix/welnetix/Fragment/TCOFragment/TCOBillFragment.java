/*
 * Shows an order's bill and lets the user pick how to pay it: online or card-to-card, an optional
 * discount code, one credit discount, and the wallet balance or inviter income. Every choice is
 * written into one shared TCOCalculatePriceReq. The discount button, the wallet and income
 * switches and a credit-discount pick each post that request through postCalculatePrice, whose
 * response redraws the prices via setDataToPrice and confirms the wallet or income flag. The pay
 * button copies the request into a TCOPayReq for the pay listener. Arguments must hold "tcoUId"
 * and "tcoInvoiceModel", and setLoadingListener must be called before any calculation is
 * triggered, because every trigger uses it without a null check.
 */
package com.welnetix.welnetix.Fragment.TCOFragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Adapter.TCOAdapter.TCOCreditDiscountAdapter;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianEditText;
import com.welnetix.welnetix.CustomView.PersianRadioButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOCreditDiscountListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOPayListener;
import com.welnetix.welnetix.Model.PaymentModel.TCOPayReq;
import com.welnetix.welnetix.Model.TCOModel.DiscountModel.TCOCalculatePriceReq;
import com.welnetix.welnetix.Model.TCOModel.DiscountModel.TCOCalculatePriceRes;
import com.welnetix.welnetix.Model.TCOModel.TCORes.TCOBillRes;
import com.welnetix.welnetix.Model.TCOModel.TCORes.TCOCreditDiscountRes;
import com.welnetix.welnetix.Model.TCOModel.TCORes.TCOMainRes;
import com.welnetix.welnetix.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TCOBillFragment extends Fragment {

    private PersianTextView welneTixDiscountTxt, pureInsuranceTxt, finalPriceTxt;
    private PersianTextView cardNumberTxt, cardNameTxt, trackCodeTxt;
    private PersianTextView incomeTxt, walletTxt, creditDiscountTxt;
    private PersianTextView taxTxt, pureInsuranceSumTxt, discountMessageTxt, deliveryPriceTxt;
    private PersianRadioButton cardToCardRadio, onlineRadio;
    /**
     * discountView, creditDiscountView and cardView are expanded and collapsed through
     * MainActivity.expand and collapse rather than shown or hidden directly.
     */
    private RelativeLayout discountView, transactionView, creditDiscountView;
    private RelativeLayout cardView;
    private PersianEditText transactionEdt, discountEdt;

    private RecyclerView creditDiscountRecycler;

    private TCOCreditDiscountAdapter creditDiscountAdapter;

    private CardView creditDiscountCard, walletCard, inComeCard;

    private boolean discountStatus = false;
    private String discountString = null;
    private TCOPayListener payListener;
    private Switch discountSwitch, walletSwitch, creditDiscountSwitch, incomeSwitch;
    /**
     * True means the next tap on the credit-discount row expands the list. It flips on every row
     * tap and on every pick from the list, so it stays in step with what is shown.
     */
    private boolean creditDiscountStatus = true;
    private StatusClickListener loadingListener;
    /**
     * incomeStatus and walletStatus hold the last state the server accepted. A switch click sends
     * the opposite of this value, and onFailure restores the switches and the request from it.
     */
    private boolean incomeStatus = false;
    private boolean walletStatus = false;
    private ImageButton closeDiscountBtn;
    /**
     * Last credit discount picked from the list. It labels creditDiscountTxt after a successful
     * calculation and is passed to the adapter as the selected uid, or null before any pick.
     */
    private TCOCreditDiscountRes creditDiscountRes;
    /**
     * Mirrors the payment way in calculatePriceReq and selects the branch in payBtnMethod. It is
     * set to online when arguments are present and changed only by the radio group.
     */
    private Enum payWay;
    private RadioGroup radioGroup;
    /**
     * Identifies the order in every calculate-price call.
     */
    private String uId;
    /**
     * The one mutable request shared by all handlers. Whatever it holds when a call is made is
     * what postCalculatePrice sends and what payBtnMethod copies.
     */
    private TCOCalculatePriceReq calculatePriceReq;

    private FirebaseAnalytics firebaseAnalytics;

    public TCOBillFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the bill layout, binds every view and fills the views from the arguments before any
     * listener is attached, so the initial drawing triggers no calculation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tco_bill, container, false);

        trackCodeTxt = (PersianTextView) view.findViewById(R.id.tco_bill_track_code_txt);
        discountMessageTxt = (PersianTextView) view.findViewById(R.id.tco_bill_message_txt);

        cardNumberTxt = (PersianTextView) view.findViewById(R.id.tco_bill_pay_card_number_txt);
        cardNameTxt = (PersianTextView) view.findViewById(R.id.tco_bill_pay_card_name_txt);
        pureInsuranceTxt = (PersianTextView) view.findViewById(R.id.tco_bill_detail_pure_insurance_price_txt);
        taxTxt = (PersianTextView) view.findViewById(R.id.tco_bill_detail_tax_and_complication_txt);
        pureInsuranceSumTxt = (PersianTextView) view.findViewById(R.id.tco_bill_detail_pure_insurance_sum_txt);
        welneTixDiscountTxt = (PersianTextView) view.findViewById(R.id.tco_bill_detail_bime_bazar_discount_txt);
        finalPriceTxt = (PersianTextView) view.findViewById(R.id.tco_bill_final_price_txt);
        deliveryPriceTxt = (PersianTextView) view.findViewById(R.id.tco_bill_detail_delivery_price_txt);

        PersianButton payBtn = (PersianButton) view.findViewById(R.id.tco_bill_action_btn);
        PersianButton discountBtn = (PersianButton) view.findViewById(R.id.tco_bill_discount_btn);
        closeDiscountBtn = (ImageButton) view.findViewById(R.id.tco_bill_discount_close_btn);

        transactionEdt = (PersianEditText) view.findViewById(R.id.tco_bill_pay_transaction_code_edt);
        discountEdt = (PersianEditText) view.findViewById(R.id.tco_bill_discount_edt);

        onlineRadio = (PersianRadioButton) view.findViewById(R.id.tco_bill_pay_online_radio);
        cardToCardRadio = (PersianRadioButton) view.findViewById(R.id.tco_bill_pay_card_radio);

        discountView = (RelativeLayout) view.findViewById(R.id.tco_bill_discount_action_view);
        cardView = (RelativeLayout) view.findViewById(R.id.tco_bill_pay_card_to_card_view);

        discountSwitch = (Switch) view.findViewById(R.id.tco_bill_discount_switcher);
        walletSwitch = (Switch) view.findViewById(R.id.tco_bill_wallet_switcher);
        walletTxt = (PersianTextView) view.findViewById(R.id.tco_bill_wallet_txt);

        incomeSwitch = (Switch) view.findViewById(R.id.tco_bill_income_switcher);
        incomeTxt = (PersianTextView) view.findViewById(R.id.tco_bill_income_txt);

        radioGroup = (RadioGroup) view.findViewById(R.id.tco_bill_pay_radio_group);

        creditDiscountSwitch = (Switch) view.findViewById(R.id.tco_bill_credit_discount_switcher);
        creditDiscountView = (RelativeLayout) view.findViewById(R.id.tco_bill_credit_discount_action_view);
        creditDiscountTxt = (PersianTextView) view.findViewById(R.id.tco_bill_discount_credit_txt);
        creditDiscountCard = (CardView) view.findViewById(R.id.tco_bill_credit_discount_card);
        walletCard = (CardView) view.findViewById(R.id.tco_bill_wallet_card);
        inComeCard = (CardView) view.findViewById(R.id.tco_bill_income_card);

        creditDiscountRecycler = (RecyclerView) view.findViewById(R.id.tco_bill_discount_credit_recycler);

        transactionView = (RelativeLayout) view.findViewById(R.id.tco_bill_pay_transaction_code_View);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The uid is read with getSerializable and cast, so the caller must store it as a
            // serializable String under "tcoUId".
            uId = (String) bundle.getSerializable("tcoUId");
            TCOMainRes tcoMainRes = (TCOMainRes) bundle.getSerializable("tcoInvoiceModel");

            // Runs before calculatePriceReq exists, so the first drawing uses the order's own bill
            // and sends nothing to the server.
            setDataFromModel(tcoMainRes);
            // The request starts with both nullable fields empty, both flags false and online
            // payment. This matches the initial false values of walletStatus and incomeStatus, so
            // the first switch click sends true.
            calculatePriceReq = new TCOCalculatePriceReq(null, null, false, false, String.valueOf(TCOPayReq.payEnum.online));
            payWay = TCOPayReq.payEnum.online;
        }

        //init pay way
        calculatePriceReq.setPaymentWay(String.valueOf(TCOPayReq.payEnum.online));

        // Only shows or hides the code entry. The request's discount code is changed by the apply
        // and close buttons alone.
        discountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MainActivity.expand(discountView);
                } else {
                    MainActivity.collapse(discountView);
                }
            }
        });

        // Keeps the radio icons, the request's payment way and payWay in agreement. Card payment
        // also expands the card-to-card details and the tracking-code field, and online collapses
        // them.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                Drawable unCheckDrw = getActivity().getResources().getDrawable(R.drawable.ic_radio_button_unchecked_primary_24dp);
                Drawable checkDrw = getActivity().getResources().getDrawable(R.drawable.ic_radio_button_checked_24dp);
                // setCompoundDrawables draws each drawable at its own bounds, unlike the
                // WithIntrinsicBounds variant, so without explicit bounds the icons would have no
                // size.
                checkDrw.setBounds(0, 0, 48, 48);
                unCheckDrw.setBounds(0, 0, 48, 48);
                switch (checkedId) {
                    case R.id.tco_bill_pay_online_radio:
                        onlineRadio.setCompoundDrawables(null, null, checkDrw, null);
                        cardToCardRadio.setCompoundDrawables(null, null, unCheckDrw, null);
                        calculatePriceReq.setPaymentWay(String.valueOf(TCOPayReq.payEnum.online));
                        payWay = TCOPayReq.payEnum.online;
                        MainActivity.collapse(cardView);
                        break;
                    case R.id.tco_bill_pay_card_radio:
                        onlineRadio.setCompoundDrawables(null, null, unCheckDrw, null);
                        cardToCardRadio.setCompoundDrawables(null, null, checkDrw, null);
                        calculatePriceReq.setPaymentWay(String.valueOf(TCOPayReq.payEnum.card));
                        payWay = TCOPayReq.payEnum.card;
                        MainActivity.expand(cardView);
                        break;
                }
            }
        });

        discountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows loading first; postCalculatePrice hides it again in every callback path.
                loadingListener.statusClickListener(true);
                calculatePriceReq.setDiscountCode(discountEdt.getText().toString());
                // The close button appears as soon as a code is sent, whether or not the server
                // accepts it, so the user can clear it.
                closeDiscountBtn.setVisibility(View.VISIBLE);
                postCalculatePrice(calculateEnum.discount);
            }
        });

        // Clears the code only locally. No calculation is posted, so the prices shown stay as they
        // were until the next calculation.
        closeDiscountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDiscountBtn.setVisibility(View.GONE);
                discountEdt.setText("");
                calculatePriceReq.setDiscountCode(null);
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBtnMethod();
            }
        });

        // Created before any tap can happen; payBtnMethod is the only user of it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // A click listener is used rather than a checked-change listener, because the callback
        // calls setChecked and setChecked does not fire onClick, so confirming or reverting the
        // switch cannot start another request.
        walletSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingListener.statusClickListener(true);
                calculatePriceReq.setAccountOrderPayment(!walletStatus);
                postCalculatePrice(calculateEnum.wallet);
            }
        });

        // Works like the wallet switch: it sends the opposite of the confirmed incomeStatus and
        // lets the callback set the switch.
        incomeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingListener.statusClickListener(true);
                calculatePriceReq.setInviterCredit(!incomeStatus);
                postCalculatePrice(calculateEnum.income);
            }
        });

        // Turning the switch off collapses the row and hides the list but leaves any credit
        // already in the request.
        creditDiscountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MainActivity.expand(creditDiscountView);
                } else {
                    MainActivity.collapse(creditDiscountView);
                    creditDiscountRecycler.setVisibility(View.GONE);
                }
            }
        });

        // Example: the status starts true, so the first tap expands the list and sets it to false,
        // and the next tap collapses it.
        creditDiscountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creditDiscountStatus) {
                    MainActivity.expand(creditDiscountRecycler);
                } else {
                    MainActivity.collapse(creditDiscountRecycler);
                }
                creditDiscountStatus = !creditDiscountStatus;
            }
        });

        return view;
    }

    /**
     * Builds the payment from the request's current credit, income flag, wallet flag, payment way
     * and discount code, with a null first argument. Online payment is dispatched at once. Card
     * payment needs a six-character tracking code, otherwise it shows a toast and outlines the
     * field in red.
     */
    private void payBtnMethod() {
        TCOPayReq tcoPayReq = new TCOPayReq(null, calculatePriceReq.getCredit(), calculatePriceReq.isInviterCredit(),
                calculatePriceReq.isAccountOrderPayment(), calculatePriceReq.getPaymentWay(), calculatePriceReq.getDiscountCode());
        if (payWay.equals(TCOPayReq.payEnum.online)) {
            if (payListener != null && tcoPayReq != null) {
                payListener.payListener(tcoPayReq);

                Bundle params = new Bundle();
                params.putString("complete-order-bill-online", "complete-order-bill-online");
                // The event name and its single parameter use the same string, and the event is
                // logged only after the listener has been called.
                firebaseAnalytics.logEvent("complete-order-bill-online", params);
            }
        } else if (payWay.equals(TCOPayReq.payEnum.card)) {
            // The tracking code is set before the length check, but the object is dropped when the
            // check fails.
            tcoPayReq.setTrackingCode(transactionEdt.getText().toString());
            // Only the length is checked. For example, "12345" has 5 characters and gets the
            // toast, while any 6 characters pass.
            if (transactionEdt.getText().toString().length() == 6) {
                if (payListener != null && tcoPayReq != null) {
                    payListener.payListener(tcoPayReq);

                    Bundle params = new Bundle();
                    params.putString("complete-order-bill-card", "complete-order-bill-card");
                    firebaseAnalytics.logEvent("complete-order-bill-card", params);
                }
            } else {
                Toast.makeText(getContext(), "کد پیگیری تراکنش کارت به کارت را به درستی وارد نشده است", Toast.LENGTH_LONG).show();
                transactionView.setBackgroundResource(R.drawable.background_red_shadow);
            }
        } else if (payWay.equals(TCOPayReq.payEnum.pos)) {

        }
    }

    /**
     * Builds a header-adding ApiService on each call and posts uId with the current request
     * asynchronously. calEnum names the control that started the call, so the callback updates
     * only that control's label or flag; the price panel is redrawn for every accepted call.
     */
    private void postCalculatePrice(final Enum calEnum) {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<TCOCalculatePriceRes> calculatePriceResCall = apiService.postCalculatePrice(uId, calculatePriceReq);
        calculatePriceResCall.enqueue(new Callback<TCOCalculatePriceRes>() {
            @Override
            public void onResponse(Call<TCOCalculatePriceRes> call, Response<TCOCalculatePriceRes> response) {
                // Once the user has left the bill, only the activity's loading view is cleared.
                if (!isAdded()) {
                    loadingListener.statusClickListener(false);
                    return;
                }
                if (response.isSuccessful()) {
                    // A null discount-code error list means the whole request was accepted.
                    // Because the code stays in the request, a rejected code also blocks price
                    // updates for wallet, income and credit calls, and only a discount call
                    // displays the message.
                    if (response.body().getErrors().getDiscountCode() == null) {
                        // The bill built here takes the new price fields and keeps the order's
                        // wallet balance and income, so their cards stay shown.
                        TCOBillRes billRes = new TCOBillRes();
                        // Reads the arguments again, so they must still hold the original order
                        // model when the response arrives.
                        TCOBillRes orderBill = ((TCOMainRes) getArguments().getSerializable("tcoInvoiceModel")).getBill();
                        billRes.setWalletBalance(orderBill.getWalletBalance());
                        billRes.setTotalIncome(orderBill.getTotalIncome());
                        billRes.setTaxCost(response.body().getTaxCost());
                        billRes.setDeliveryCost(response.body().getDeliveryCost());
                        billRes.setPrice(response.body().getPrice());
                        billRes.setPayableAmount(response.body().getPayableAmount());
                        billRes.setPaidAmount(response.body().getPaidAmount());
                        billRes.setPreTaxPrice(response.body().getPreTaxPrice());
                        billRes.setAgencyWelnetixDiscount(response.body().getWelnetixDiscount());
                        setDataToPrice(billRes);

                        // creditDiscountRes was set in the adapter callback before this request
                        // was posted, so it is the discount that was just priced.
                        if (calEnum.equals(calculateEnum.creditDiscount)) {
                            // The pattern groups thousands, for example 1500000 becomes
                            // "1,500,000", before MainActivity.changeEnglishNumToPer and the toman
                            // suffix are applied.
                            DecimalFormat format = new DecimalFormat("###,###,###");
                            creditDiscountTxt.setText(creditDiscountRes.getName() + " " + getString(R.string.dash) + " "
                                    + MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(format.format(creditDiscountRes.getValue())))
                                    + " " + getString(R.string.toman));
                        } else if (calEnum.equals(calculateEnum.income)) {
                            // The flag and the switch take the value the accepted request asked for,
                            // on or off.
                            incomeStatus = calculatePriceReq.isInviterCredit();
                            incomeTxt.setTextColor(ContextCompat.getColor(getContext(), incomeStatus ? R.color.colorGreen : R.color.colorGray));
                            incomeSwitch.setChecked(incomeStatus);
                        } else if (calEnum.equals(calculateEnum.wallet)) {
                            walletStatus = calculatePriceReq.isAccountOrderPayment();
                            walletTxt.setTextColor(ContextCompat.getColor(getContext(), walletStatus ? R.color.colorGreen : R.color.colorGray));
                            walletSwitch.setChecked(walletStatus);
                        }

                    } else if (calEnum.equals(calculateEnum.discount) && response.body().getErrors().getDiscountCode() != null) {
                        // Only the first message of the list is shown.
                        discountMessageTxt.setText(response.body().getErrors().getDiscountCode().get(0));
                    }

                } else {
                    // On an HTTP error the triggering control is reset: the credit label goes back
                    // to the choose text, and the wallet or income switch and flag go off. A
                    // discount call changes nothing here.
                    if (calEnum.equals(calculateEnum.creditDiscount)) {
                        creditDiscountTxt.setText(getString(R.string.choose));
                    } else if (calEnum.equals(calculateEnum.income)) {
                        incomeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                        incomeSwitch.setChecked(false);
                        incomeStatus = false;
                    } else if (calEnum.equals(calculateEnum.wallet)) {
                        walletTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                        walletSwitch.setChecked(false);
                        walletStatus = false;
                    }
                }

                // Reached after both success and HTTP error, so loading is cleared once per
                // response while the fragment is added.
                loadingListener.statusClickListener(false);
            }

            @Override
            public void onFailure(Call<TCOCalculatePriceRes> call, Throwable t) {
                // A network failure hides the loading indicator and puts the switches and the
                // request back to the last confirmed wallet and income states.
                walletSwitch.setChecked(walletStatus);
                incomeSwitch.setChecked(incomeStatus);
                calculatePriceReq.setAccountOrderPayment(walletStatus);
                calculatePriceReq.setInviterCredit(incomeStatus);
                loadingListener.statusClickListener(false);
            }
        });
    }

    /**
     * Fills the bill, tracking code and card-to-card details from the order model. The
     * credit-discount list must not be null; the card is shown only when the list has at least one
     * entry.
     */
    private void setDataFromModel(TCOMainRes tcoMainRes) {
        setDataToPrice(tcoMainRes.getBill());

        trackCodeTxt.setText(getString(R.string.track_code) + " " + MainActivity.changeEnglishNumToPer(getContext(), tcoMainRes.getTrackingCode()));

        DecimalFormat format = new DecimalFormat("###,###,###");

        // append keeps the label text already in the layout and adds the card holder's name after
        // it, so a second call would add the name again.
        cardNameTxt.append(" " + tcoMainRes.getCardInfoRes().getName() + " " + getString(R.string.culomn));
        cardNumberTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), (tcoMainRes.getCardInfoRes().getCardNum())));

        if (tcoMainRes.getCreditDiscounts().size() > 0) {
            creditDiscountCard.setVisibility(View.VISIBLE);
            setDataToCreditDiscount(tcoMainRes.getCreditDiscounts());
        } else {
            creditDiscountCard.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter receives the selected uid, which is null before any pick. A pick stores the
     * discount, collapses the list, writes its uid into the request as the credit and posts a
     * creditDiscount calculation.
     */
    private void setDataToCreditDiscount(List<TCOCreditDiscountRes> items) {
        creditDiscountRecycler.setHasFixedSize(true);
        creditDiscountRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        creditDiscountAdapter = new TCOCreditDiscountAdapter(getContext(), items, new TCOCreditDiscountListener() {
            @Override
            public void creditDiscountListener(TCOCreditDiscountRes creditDiscount) {
                // The list is about to collapse without a row tap, so the flag is flipped to keep
                // the row toggle in step. For example, a row tap expands the list and sets the
                // flag to false, a pick sets it back to true, and the next row tap expands the
                // list again.
                creditDiscountStatus = !creditDiscountStatus;
                creditDiscountRes = creditDiscount;
                creditDiscountAdapter.notifyDataSetChanged();

                MainActivity.collapse(creditDiscountRecycler);

                calculatePriceReq.setCredit(creditDiscount.getUid());
                postCalculatePrice(calculateEnum.creditDiscount);
            }
        }, creditDiscountRes == null ? null : creditDiscountRes.getUid());
        creditDiscountRecycler.setAdapter(creditDiscountAdapter);
    }

    /**
     * Writes each bill amount, grouped by thousands and followed by the toman suffix, into its
     * label: preTaxPrice into the pure-insurance label, price into the sum, payableAmount into the
     * final price. A wallet balance or income of zero or less hides its card, and no shown code
     * makes that card visible again.
     */
    private void setDataToPrice(TCOBillRes bill) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        if (bill.getWalletBalance() > 0) {
            walletTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(formatter.format(bill.getWalletBalance())))
                    + " " + getString(R.string.toman) + " " + getString(R.string.wallet_sentence));
        } else {
            walletCard.setVisibility(View.GONE);
        }

        if (bill.getTotalIncome() > 0) {
            incomeTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(formatter.format(bill.getTotalIncome())))
                    + " " + getString(R.string.toman) + " " + getString(R.string.income_sentence));
        } else {
            inComeCard.setVisibility(View.GONE);
        }

        welneTixDiscountTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(formatter.format(bill.getAgencyWelnetixDiscount())))
                + " " + getString(R.string.toman));
        pureInsuranceTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(formatter.format(bill.getPreTaxPrice())))
                + " " + getString(R.string.toman));
        taxTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(formatter.format(bill.getTaxCost())))
                + " " + getString(R.string.toman));
        pureInsuranceSumTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(formatter.format(bill.getPrice())))
                + " " + getString(R.string.toman));
        finalPriceTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(formatter.format(bill.getPayableAmount())))
                + " " + getString(R.string.toman));
        deliveryPriceTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), String.valueOf(formatter.format(bill.getDeliveryCost())))
                + " " + getString(R.string.toman));
    }

    /**
     * Optional: payBtnMethod skips dispatch and logging when no listener is set.
     */
    public void setPayListener(TCOPayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Required before any calculation trigger; it is called to show and hide loading around every
     * request.
     */
    public void setLoadingListener(StatusClickListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Tags which control started a calculation, so one shared callback knows which control to
     * confirm or reset.
     */
    private enum calculateEnum {
        discount, creditDiscount, wallet, income
    }
}

/*
 * Shows the result screen after a payment. It reads a status flag, an id and a payment way from
 * the fragment arguments, then picks an animation, headline colour and texts for three cases:
 * online success, online failure, or any other way. It then wires two click targets. Both remove
 * the fragment through closeFragment, which also logs an analytics event. For card payments they
 * also start MainActivity; otherwise the button hands the id and status to the listener registered
 * with setPayClickListener.
 */
package com.welnetix.welnetix.Fragment.TCOFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StringAndStatusClickListener;
import com.welnetix.welnetix.Model.PaymentModel.TCOPayReq;
import com.welnetix.welnetix.R;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

public class TCOPaymentBackFragment extends Fragment {

    private PersianButton actionBtn;
    private PersianTextView mainTxt,desTxt;
    private StringAndStatusClickListener payClickListener;
    /**
     * Read from "payStatus"; Bundle.getBoolean yields false when the key is absent, which selects
     * the failure screen for an online payment.
     */
    private boolean payStatus;
    private String uId;
    /**
     * Defaults to online, so without arguments both clicks take the non-card branches and the view
     * keeps its layout's own texts and image.
     */
    private Enum payWay = TCOPayReq.payEnum.online;
    private FirebaseAnalytics firebaseAnalytics;
    private ImageView imageView;
    private RelativeLayout rootView;


    public TCOPaymentBackFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payment_back, container, false);
        mainTxt = (PersianTextView) view.findViewById(R.id.payment_back_fragment_main_txt);
        actionBtn = (PersianButton) view.findViewById(R.id.payment_back_fragment_ok_btn);
        desTxt = (PersianTextView) view.findViewById(R.id.payment_back_fragment_des_txt);
        imageView = (ImageView) view.findViewById(R.id.payment_back_fragment_gif_img_two);
        rootView = (RelativeLayout) view.findViewById(R.id.payment_back_fragment_root_view);


        Bundle bundle = getArguments();
        if (bundle != null) {
            payStatus = bundle.getBoolean("payStatus");
            uId = bundle.getString("uId");
            // Cast from the raw Bundle value, so the caller must store the payEnum under "payWay";
            // equals on an enum then compares identity.
            payWay = (Enum) bundle.get("payWay");
            if(payWay.equals(TCOPayReq.payEnum.online)) {
                if (payStatus) {
                    // A static placeholder is set first so the view is not empty while Glide
                    // decodes the GIF from the assets folder into the same ImageView.
                    imageView.setImageResource(R.drawable.succeded_payment_place_holder);
                    Glide.with(getContext())
                            .load("file:///android_asset/succeded_payment.gif")
                            .asGif()
                            .fitCenter()
                            .crossFade()
                            .into(imageView);
                    mainTxt.setText(getString(R.string.payment_succedded));
                    mainTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                    desTxt.setText(getString(R.string.view_order_detail));
                } else {
                    imageView.setImageResource(R.drawable.wrong_pay_place_holder);
                    Glide.with(getContext())
                            .load("file:///android_asset/wrong_pay.gif")
                            .asGif()
                            .fitCenter()
                            .crossFade()
                            .into(imageView);
                    mainTxt.setText(getString(R.string.payment_wrong));
                    mainTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                    desTxt.setText(getString(R.string.view_order_list));

                }
            }else{
                imageView.setImageResource(R.drawable.succeded_payment_place_holder);
                Glide.with(getContext())
                        .load("file:///android_asset/succeded_payment.gif")
                        .asGif()
                        .fitCenter()
                        .crossFade()
                        .into(imageView);
                mainTxt.setText(getString(R.string.card_to_card_main_text));
                mainTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                desTxt.setText(getString(R.string.card_to_card_des_text));
            }
        }

        // For card payments the button closes and opens MainActivity. For other ways it reports
        // uId and payStatus to the listener before closing, so the receiver gets the result even
        // though the fragment is removed.
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(payWay.equals(TCOPayReq.payEnum.card)){
                    closeFragment();
                    Intent intent = new Intent(getContext() , MainActivity.class);
                    startActivity(intent);
                }else {
                    payClickListener.stringAndStatusClickListener(uId, payStatus);
                    closeFragment();
                }

            }
        });

        // Tapping the background matches the button for card payments, but for other ways it only
        // closes, without notifying the listener.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(payWay.equals(TCOPayReq.payEnum.card)){
                    closeFragment();
                    Intent intent = new Intent(getContext() , MainActivity.class);
                    startActivity(intent);
                }else {
                    closeFragment();
                }

            }
        });

        // Created here because closeFragment reads it; clicks can only arrive after this method
        // returns, so it is set by then.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        return view;
    }

    /**
     * Removes this fragment through the host activity's support fragment manager, then logs the
     * "payment-back-open" event with a bundle using that same string as key and value. It needs an
     * attached activity and a prior onCreateView.
     */
    private void closeFragment(){
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();

        Bundle bundle = new Bundle();
        bundle.putString("payment-back-open" , "payment-back-open");
        firebaseAnalytics.logEvent("payment-back-open" , bundle);
    }

    public StringAndStatusClickListener getPayClickListener() {
        return payClickListener;
    }

    /**
     * Must be set before the button is pressed for a non-card payment, because that path calls the
     * listener directly.
     */
    public void setPayClickListener(StringAndStatusClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

}

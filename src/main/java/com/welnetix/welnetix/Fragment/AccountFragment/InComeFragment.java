/*
 * Shows the user's income screen: three collapsible card sections, two credit totals and two
 * lists, all filled from one network call. onCreateView binds the views, starts getInComeData and
 * wires each card to open or close its section. When the reply arrives, the active and inactive
 * credit totals are formatted into the two text views, and the credits and cashing payments go to
 * setDataToCouponAdapter and setDataToRequestAdapter. The three boolean fields are the only state
 * the click handlers share, and each records whether its section is open.
 */
package com.welnetix.welnetix.Fragment.AccountFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Adapter.ProfileAdapter.InComeCouponAdapter;
import com.welnetix.welnetix.Adapter.ProfileAdapter.InComeRequestAdapter;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Model.UserModel.InComeModel.InComeCashingPaymentRes;
import com.welnetix.welnetix.Model.UserModel.InComeModel.InComeCreditRes;
import com.welnetix.welnetix.Model.UserModel.InComeModel.InComeMainRes;
import com.welnetix.welnetix.R;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InComeFragment extends Fragment {
    private PersianButton cashInComeBtn;
    private PersianTextView usedInComeTxt, unusedInComeTxt;
    private RecyclerView couponRecycler, requestRecycler;
    private CardView cashCard, couponCard, requestCard;
    private ImageView cashImg, couponImg, requestImg;
    private RelativeLayout cashView, couponView, requestView;

    /**
     * Each flag records whether its section is open, so the cash section starts out treated as
     * open and the other two as closed. The first tap on the cash card collapses it, while the
     * first tap on the coupon or request card expands it. If a flag disagrees with the layout's
     * starting visibility, every tap does the opposite of what the user sees.
     */
    private boolean cashStatus = true, couponStatus = false, requestStatus = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_income, container, false);
        cashInComeBtn = view.findViewById(R.id.income_cash_btn);
        usedInComeTxt = view.findViewById(R.id.income_used_income_txt);
        unusedInComeTxt = view.findViewById(R.id.income_unused_income_txt);
        requestRecycler = view.findViewById(R.id.income_request_recycler);
        couponRecycler = view.findViewById(R.id.income_coupon_recycler);
        cashCard = view.findViewById(R.id.income_cash_card);
        couponCard = view.findViewById(R.id.income_coupon_card);
        requestCard = view.findViewById(R.id.income_request_card);
        cashImg = view.findViewById(R.id.income_cash_img);
        couponImg = view.findViewById(R.id.income_coupon_img);
        requestImg = view.findViewById(R.id.income_request_img);
        cashView = view.findViewById(R.id.income_cash_main_view);
        couponView = view.findViewById(R.id.income_coupon_main_view);
        requestView = view.findViewById(R.id.income_request_main_view);
        // The request starts before the listeners are attached; its callback runs later on the
        // main thread, after this method has returned the view.
        getInComeData();
        cashCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the current flag and only flips it afterwards, so the icon and flag stay
                // in step: an open section is collapsed and shows the expand icon, and a closed
                // one is expanded and shows the collapse icon. The coupon and request cards below
                // follow the same steps.
                if (cashStatus) {
                    MainActivity.collapse(cashView);
                    cashImg.setImageResource(R.drawable.ic_expand_24dp);
                } else {
                    MainActivity.expand(cashView);
                    cashImg.setImageResource(R.drawable.ic_collaps_24dp);
                }
                cashStatus = !cashStatus;
            }
        });
        couponCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponStatus) {
                    MainActivity.collapse(couponView);
                    couponImg.setImageResource(R.drawable.ic_expand_24dp);
                } else {
                    MainActivity.expand(couponView);
                    couponImg.setImageResource(R.drawable.ic_collaps_24dp);
                }
                couponStatus = !couponStatus;
            }
        });
        requestCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestStatus) {
                    MainActivity.collapse(requestView);
                    requestImg.setImageResource(R.drawable.ic_expand_24dp);
                } else {
                    MainActivity.expand(requestView);
                    requestImg.setImageResource(R.drawable.ic_collaps_24dp);
                }
                requestStatus = !requestStatus;
            }
        });
        cashInComeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    private void getInComeData() {
        // Obtains the ApiService from CustomHeaderAdder each time this method runs instead of
        // keeping one in a field.
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<InComeMainRes> inComeMainResCall = apiService.getInCome();
        inComeMainResCall.enqueue(new Callback<InComeMainRes>() {
            @Override
            public void onResponse(Call<InComeMainRes> call, Response<InComeMainRes> response) {
                // The reply can arrive after the fragment has been detached; without this check
                // getContext would return null, and getString below would throw.
                if (!isAdded()) return;
                // A non-successful status is dropped without any message, so the totals and lists
                // keep whatever the layout shows.
                if (response.isSuccessful()) {
                    // The pattern groups digits in threes, so an active credit of 1234567 becomes
                    // 1,234,567, with the separator taken from the default locale. The text is
                    // then passed through MainActivity.changeEnglishNumToPer, and the tumnan
                    // string is appended after a space.
                    DecimalFormat formatter = new DecimalFormat("#,###,###,###");
                    // The active amount goes into the used-income text, and the inactive amount
                    // goes into the unused-income text on the next line.
                    usedInComeTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), formatter.format(response.body().getInviterCredit().getActive())) + " " + getString(R.string.tumnan));
                    unusedInComeTxt.setText(MainActivity.changeEnglishNumToPer(getContext(), formatter.format(response.body().getInviterCredit().getInactive())) + " " + getString(R.string.tumnan));
                    setDataToCouponAdapter(response.body().getCredits());
                    setDataToRequestAdapter(response.body().getCashingPayments());
                }
            }

            // On failure the totals and lists stay empty and a toast tells the user why.
            @Override
            public void onFailure(Call<InComeMainRes> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), getString(R.string.network_connection_failed), Toast.LENGTH_LONG).show();
            }
        });
    }


    private void setDataToCouponAdapter(List<InComeCreditRes> credits) {
        // Each call installs a new layout manager and adapter, replacing any list shown before.
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size.
        couponRecycler.setHasFixedSize(true);
        couponRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        InComeCouponAdapter inComeCouponAdapter = new InComeCouponAdapter(getContext(), credits);
        couponRecycler.setAdapter(inComeCouponAdapter);
    }

    /**
     * Same steps as setDataToCouponAdapter, applied to the cashing-payment list with its own
     * adapter.
     */
    private void setDataToRequestAdapter(List<InComeCashingPaymentRes> cashingPayments) {
        requestRecycler.setHasFixedSize(true);
        requestRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        InComeRequestAdapter inComeRequestAdapter = new InComeRequestAdapter(getContext(), cashingPayments);
        requestRecycler.setAdapter(inComeRequestAdapter);
    }
}

/*
 * Fetches the user's payment list once when the view is created and shows it as a vertical list,
 * or shows a warning text if the request fails or returns a non-successful status. getPaymentData
 * makes the call and, on success, hands the body to setDataToPayAdapter, which attaches a new
 * layout manager and adapter.
 */
package com.welnetix.welnetix.Fragment.AccountFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.Adapter.ProfileAdapter.PaymentAdapter;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Model.UserModel.PaymentList.PaymentMainRes;
import com.welnetix.welnetix.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentFragment extends Fragment {
    private RecyclerView payRecycler;
    private PersianTextView warningTxt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_payment, container, false);
        payRecycler = view.findViewById(R.id.payment_recycler);
        warningTxt = view.findViewById(R.id.payment_warning_txt);
        getPaymentData();
        return view;
    }

    private void getPaymentData() {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<List<PaymentMainRes>> paymentCall = apiService.getPaymentList();
        paymentCall.enqueue(new Callback<List<PaymentMainRes>>() {
            @Override
            public void onResponse(Call<List<PaymentMainRes>> call, Response<List<PaymentMainRes>> response) {
                // A detached fragment ignores the reply, because getContext would return null for
                // the adapter.
                if (!isAdded()) return;
                // Success only fills the list; nothing here sets the warning back to gone, so its
                // visibility comes from the layout.
                if (response.isSuccessful())
                    setDataToPayAdapter(response.body());
                else
                    warningTxt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<List<PaymentMainRes>> call, Throwable t) {
                // A network failure shows the same warning as a non-successful status.
                warningTxt.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setDataToPayAdapter(List<PaymentMainRes> payList) {
        // Each call replaces the list's layout manager and adapter with new ones built from
        // payList.
        payRecycler.setHasFixedSize(true);
        payRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        PaymentAdapter paymentAdapter = new PaymentAdapter(getContext(), payList);
        payRecycler.setAdapter(paymentAdapter);
    }
}

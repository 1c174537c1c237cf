/*
 * Lists the user's orders and opens the detail screen for an order that is tapped. getOrderList
 * fetches the list and shows either the list or an empty-list message, and the reload button
 * repeats the same fetch. Tapping an item shows a loading overlay and, depending on the order's
 * state, fetches either the completed-order or the created-order detail. That detail is passed to
 * TCOActivity together with an openFrom marker. The loading overlay is hidden again when each
 * request answers while the fragment is still attached.
 */
package com.welnetix.welnetix.Fragment.AccountFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.Activity.TCOActivity;
import com.welnetix.welnetix.Adapter.MainAdapter.CartAdapter;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.DoubleStringClickListener;
import com.welnetix.welnetix.Model.CartModel.CartModel;
import com.welnetix.welnetix.Model.TCOModel.TCORes.TCOMainRes;
import com.welnetix.welnetix.Model.ThirdCreateOrderModels.ThirdCreateOrderMainRes;
import com.welnetix.welnetix.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderViewPagerFragment extends Fragment {

    private RecyclerView orderRecycler;
    private PersianTextView warningTxt;
    private AVLoadingIndicatorView loadingWheel;
    private RelativeLayout loadingView;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_account_viewpager_order, container, false);
        orderRecycler = view.findViewById(R.id.order_list_recycler);
        warningTxt = view.findViewById(R.id.order_list_warning_txt);
        loadingWheel = view.findViewById(R.id.order_list_progress);
        loadingView = view.findViewById(R.id.order_list_loading_view);
        ImageButton reloadBtn = view.findViewById(R.id.order_list_reload_btn);
        // Runs once each time the view is created; the reload button calls the same method again,
        // and each successful reply builds a new adapter.
        getOrderList();
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderList();
            }
        });
        return view;
    }

    private void hideLoadingView() {
        loadingWheel.smoothToHide();
        loadingView.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        loadingWheel.smoothToShow();
        loadingView.setVisibility(View.VISIBLE);
    }

    private void getOrderList() {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<List<CartModel>> cartModelCall = apiService.getCartList();
        cartModelCall.enqueue(new Callback<List<CartModel>>() {
            @Override
            public void onResponse(Call<List<CartModel>> call, Response<List<CartModel>> response) {
                // Skips all view work if the fragment was detached while the request was in
                // flight, so the overlay is also left as it is.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // An empty body shows the empty-list message instead of a list. A
                    // non-successful status leaves both the list and the message unchanged and
                    // only hides the overlay.
                    if (response.body().size() > 0) {
                        warningTxt.setVisibility(View.GONE);
                        setDataToAdapter(response.body());
                    } else {
                        warningTxt.setText(getString(R.string.your_list_is_empty));
                        warningTxt.setVisibility(View.VISIBLE);
                    }
                }
                hideLoadingView();
            }

            @Override
            public void onFailure(Call<List<CartModel>> call, Throwable t) {
                hideLoadingView();
            }
        });
    }

    private void setDataToAdapter(List<CartModel> items) {
        // A grid with a span count of 1 places one item per row, as a single column.
        orderRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        orderRecycler.setHasFixedSize(true);
        // The adapter reports each tap with the order's uId and its state as a string.
        CartAdapter cartAdapter = new CartAdapter(getContext(), items, new DoubleStringClickListener() {
            @Override
            public void doubleStringListener(String uId, String state) {
                // The overlay stays visible until the chosen detail request answers. The state is
                // compared with String.valueOf of the enum constant, which is its name, so only an
                // exact match with completed takes the completed branch. Any other value,
                // including one with different casing, is treated as a created order.
                showLoadingView();
                // Completed orders and still-open orders come from different endpoints
                if (state.equals(String.valueOf(CartModel.orderState.completed)))
                    getCompleteOrderDetail(uId);
                else
                    getCreateOrderDetail(uId);
            }
        });
        orderRecycler.setAdapter(cartAdapter);
    }

    private void getCreateOrderDetail(String uId) {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<ThirdCreateOrderMainRes> createOrderMainResCall = apiService.getCreatedOrderDetail(uId);
        createOrderMainResCall.enqueue(new Callback<ThirdCreateOrderMainRes>() {
            @Override
            public void onResponse(Call<ThirdCreateOrderMainRes> call, Response<ThirdCreateOrderMainRes> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // The created-order response goes into the intent under createdOrderModel, and
                    // openFrom is set to the orderCreated marker; the completed case uses a
                    // different key and marker.
                    Intent tco = new Intent(getContext(), TCOActivity.class);
                    tco.putExtra("createdOrderModel", response.body());
                    tco.putExtra("openFrom", TCOActivity.openFrom.orderCreated);
                    startActivity(tco);
                }
                // Reached on both successful and non-successful replies, so the overlay is hidden
                // after the activity starts or when no detail comes back.
                hideLoadingView();
            }

            @Override
            public void onFailure(Call<ThirdCreateOrderMainRes> call, Throwable t) {
                hideLoadingView();
            }
        });
    }

    private void getCompleteOrderDetail(String uId) {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<TCOMainRes> tcoMainResCall = apiService.getOrderDetail(uId);
        tcoMainResCall.enqueue(new Callback<TCOMainRes>() {
            @Override
            public void onResponse(Call<TCOMainRes> call, Response<TCOMainRes> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {

                    // Same hand-off as getCreateOrderDetail, but under the completedOrderModel key
                    // with the orderCompleted marker.
                    Intent tco = new Intent(getContext(), TCOActivity.class);
                    tco.putExtra("completedOrderModel", response.body());
                    tco.putExtra("openFrom", TCOActivity.openFrom.orderCompleted);
                    startActivity(tco);
                }
                hideLoadingView();
            }

            @Override
            public void onFailure(Call<TCOMainRes> call, Throwable t) {
                hideLoadingView();
            }
        });
    }
}

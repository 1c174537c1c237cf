/*
 * Lists the signed-in user's orders from the server and opens an order's detail screen when one is
 * tapped. A login is detected by a stored token on the local record with id 1; with no token a
 * log-in message is shown and no request is made. Tapping a created or completed order raises the
 * host's StatusClickListener with true, fetches the matching detail and starts TCOActivity with
 * it. The listener is lowered with false once the detail call answers or fails.
 */
package com.welnetix.welnetix.Fragment.MainFragment;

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
import android.widget.Toast;

import com.welnetix.welnetix.Activity.TCOActivity;
import com.welnetix.welnetix.Adapter.MainAdapter.CartAdapter;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.DoubleStringClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Model.CartModel.CartModel;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;
import com.welnetix.welnetix.Model.TCOModel.TCORes.TCOMainRes;
import com.welnetix.welnetix.Model.ThirdCreateOrderModels.ThirdCreateOrderMainRes;
import com.welnetix.welnetix.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartFragment extends Fragment {
    private RecyclerView cartRecycler;
    /**
     * Set by the host before any order is tapped. It receives true when a detail request starts
     * and false when it ends.
     */
    private StatusClickListener statusClickListener;
    private GeneralDataBase generalDataBase;
    private PersianTextView warningTxt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart , container , false);

        cartRecycler = (RecyclerView) view.findViewById(R.id.cart_recycler);
        warningTxt = (PersianTextView) view.findViewById(R.id.cart_warning_txt);
        ImageButton reloadBtn = (ImageButton) view.findViewById(R.id.cart_header_reload_btn);

        // The record with id 1 holds the stored token; a null token means no one is logged in.
        generalDataBase = GeneralDataBase.findById(GeneralDataBase.class , 1);

        if (generalDataBase.getToken() != null){
            getCartDataList();
        }else {
            warningTxt.setVisibility(View.VISIBLE);
            warningTxt.setText(getString(R.string.please_log_in_first));
        }

        // The record is read again on each press, so a login made after the screen opened is
        // noticed without recreating the screen.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalDataBase = GeneralDataBase.findById(GeneralDataBase.class , 1);
                if (generalDataBase.getToken() != null){
                    getCartDataList();
                }else {
                    warningTxt.setVisibility(View.VISIBLE);
                    warningTxt.setText(getString(R.string.please_log_in_first));
                }
            }
        });

        return view;
    }

    /**
     * Results arrive in the callback, which may run after the fragment has left its activity.
     */
    private void getCartDataList() {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<List<CartModel>> cartModelCall = apiService.getCartList();
        cartModelCall.enqueue(new Callback<List<CartModel>>() {
            @Override
            public void onResponse(Call<List<CartModel>> call, Response<List<CartModel>> response) {
                // The user may have left the screen before the reply; then there is nothing to show
                // it on.
                if (!isAdded())
                    return;
                if (response.isSuccessful()){
                    // A successful response is expected to have a non-null body; an empty list
                    // shows the empty-list message and removes the old orders.
                    if (response.body().size() > 0){
                        warningTxt.setVisibility(View.GONE);
                        setDataToAdapter(response.body());
                    }else {
                        cartRecycler.setAdapter(null);
                        warningTxt.setText(getString(R.string.your_list_is_empty));
                        warningTxt.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A server error leaves the current list as it is and only shows a short
                    // network message.
                    Toast.makeText(getContext(), getString(R.string.network_connection_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<CartModel>> call, Throwable t) {
                if (!isAdded())
                    return;
                Toast.makeText(getContext(), getString(R.string.network_connection_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setDataToAdapter(List<CartModel> cartModelList) {
        // A single-column grid, laid out like a vertical list.
        cartRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        cartRecycler.setHasFixedSize(true);
        CartAdapter cartAdapter = new CartAdapter(getContext(), cartModelList, new DoubleStringClickListener() {
            @Override
            public void doubleStringListener(String uId, String status) {
                // Raised before branching; the detail callbacks lower it again.
                statusClickListener.statusClickListener(true);
                // The status string is compared with String.valueOf of the enum constant, which is
                // the constant's name unless its toString is overridden.
                if (status.equals(String.valueOf(CartModel.orderState.created))){
                    getCreatedModel(uId);
                }else if (status.equals(String.valueOf(CartModel.orderState.completed))){
                    getCompletedModel(uId);
                }
            }
        });
        cartRecycler.setAdapter(cartAdapter);
    }

    /**
     * Fetches a completed order's detail and passes it to TCOActivity under "completedOrderModel",
     * together with the orderCompleted origin.
     */
    private void getCompletedModel(String uId) {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<TCOMainRes> tcoMainResCall = apiService.getOrderDetail(uId);
        tcoMainResCall.enqueue(new Callback<TCOMainRes>() {
            @Override
            public void onResponse(Call<TCOMainRes> call, Response<TCOMainRes> response) {
                // A detached fragment (the user left) opens nothing.
                if (response.isSuccessful() && isAdded()){
                    Intent intent = new Intent(getContext() , TCOActivity.class);
                    intent.putExtra("completedOrderModel" , response.body());
                    intent.putExtra("openFrom" , TCOActivity.openFrom.orderCompleted);
                    startActivity(intent);
                }
                // Runs after a successful reply and after a failed one alike, so the busy state is
                // lowered after any response.
                statusClickListener.statusClickListener(false);
            }

            @Override
            public void onFailure(Call<TCOMainRes> call, Throwable t) {
                statusClickListener.statusClickListener(false);
            }
        });
    }

    /**
     * Same flow as the completed case, but with the created-order request, the "createdOrderModel"
     * extra and the orderCreated origin.
     */
    private void getCreatedModel(String uId) {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<ThirdCreateOrderMainRes> createOrderMainResCall = apiService.getCreatedOrderDetail(uId);
        createOrderMainResCall.enqueue(new Callback<ThirdCreateOrderMainRes>() {
            @Override
            public void onResponse(Call<ThirdCreateOrderMainRes> call, Response<ThirdCreateOrderMainRes> response) {
                if (response.isSuccessful() && isAdded()){
                    Intent intent = new Intent(getContext() , TCOActivity.class);
                    intent.putExtra("createdOrderModel" , response.body());
                    intent.putExtra("openFrom" , TCOActivity.openFrom.orderCreated);
                    startActivity(intent);
                }
                statusClickListener.statusClickListener(false);
            }

            @Override
            public void onFailure(Call<ThirdCreateOrderMainRes> call, Throwable t) {
                statusClickListener.statusClickListener(false);
            }
        });
    }

    public StatusClickListener getStatusClickListener() {
        return statusClickListener;
    }

    /**
     * Must be called before an order is tapped, because the tap handler and both detail callbacks
     * call the listener without a null check.
     */
    public void setStatusClickListener(StatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }
}

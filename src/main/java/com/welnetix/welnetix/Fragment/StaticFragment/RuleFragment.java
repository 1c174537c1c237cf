/*
 * Shows the policy and terms sections fetched from the server, and a toggle that records whether
 * the user accepted the rules in the locally stored general record with id 1. onCreateView binds
 * the views, paints the toggle from the stored flag, wires its click handler and then starts the
 * asynchronous fetch. The fetch callback fills the list and reports to the status listener. Both
 * callback paths call that listener, so it is expected to be set through setStatusListener before
 * the view is created.
 */
package com.welnetix.welnetix.Fragment.StaticFragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnetix.welnetix.Adapter.StaticAdapter.RuleAdapter;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.SingletonRequest;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;
import com.welnetix.welnetix.Model.OtherModel.PolicyTermSectionModel;
import com.welnetix.welnetix.Model.OtherModel.RuleModel;
import com.welnetix.welnetix.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RuleFragment extends Fragment {

    private RecyclerView recyclerView;
    private PersianTextView ruleConfirmBtn;
    private ImageView checkImg;
    private StatusClickListener statusListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rule, container, false);
        recyclerView = view.findViewById(R.id.rule_recycler);
        ruleConfirmBtn = view.findViewById(R.id.rule_confirm_rule_txt);
        checkImg = view.findViewById(R.id.rule_confirm_rule_img);

        // The stored rule flag sets the first look: green with the check image shown when
        // accepted, gray with it hidden otherwise.
        GeneralDataBase generalDataBase = GeneralDataBase.findById(GeneralDataBase.class, 1);
        if (generalDataBase.isRuleStatus()) {
            ruleConfirmBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
            checkImg.setVisibility(View.VISIBLE);
        } else {
            ruleConfirmBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGray));
            checkImg.setVisibility(View.GONE);
        }

        // Each click flips the flag and saves it at once, so the choice outlasts this screen. The
        // colour, check image and stored value always change together.
        ruleConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (generalDataBase.isRuleStatus()) {
                    ruleConfirmBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    generalDataBase.setRuleStatus(false);
                    checkImg.setVisibility(View.GONE);
                    generalDataBase.save();
                } else {
                    ruleConfirmBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                    // Only on API levels above Lollipop, and only when accepting, a check drawable
                    // is also put at the button's start.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                        ruleConfirmBtn.setCompoundDrawables(getContext().getDrawable(R.drawable.ic_check_white_24dp), null, null, null);
                    generalDataBase.setRuleStatus(true);
                    checkImg.setVisibility(View.VISIBLE);
                    generalDataBase.save();
                }
            }
        });

        // The fetch starts after all views are bound, so the callback can fill recyclerView.
        getRuleData();
        return view;
    }

    private void getRuleData() {

        ApiService apiService = SingletonRequest.getInstance().apiService();
        Call<RuleModel> ruleModelCall = apiService.getPolicyTerm();
        // Retrofit's enqueue returns at once and runs the callback later, on the main thread on
        // Android, so touching views there is allowed.
        ruleModelCall.enqueue(new Callback<RuleModel>() {
            @Override
            public void onResponse(Call<RuleModel> call, Response<RuleModel> response) {

                // Only a successful response fills the list. An error status leaves it empty, but
                // the listener below is still told.
                if (response.isSuccessful()) {
                    setDataToRuleAdapter(response.body().getSections());
                }

                statusListener.statusClickListener(false);
            }

            @Override
            public void onFailure(Call<RuleModel> call, Throwable t) {

                // A network or parsing failure sends the listener the same false value as a
                // completed response.
                statusListener.statusClickListener(false);
            }
        });
    }

    /**
     * Each call installs a fresh layout manager and adapter over the given sections. Fixed size
     * tells the RecyclerView that adapter changes won't resize it.
     */
    private void setDataToRuleAdapter(List<PolicyTermSectionModel> sections) {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RuleAdapter ruleAdapter = new RuleAdapter(getContext(), sections);
        recyclerView.setAdapter(ruleAdapter);
    }

    public StatusClickListener getStatusListener() {
        return statusListener;
    }

    /**
     * Holds the callback that getRuleData notifies when the request ends.
     */
    public void setStatusListener(StatusClickListener statusListener) {
        this.statusListener = statusListener;
    }
}

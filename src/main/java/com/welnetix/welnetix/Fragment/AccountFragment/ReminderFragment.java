/*
 * Shows the user's reminders as a one-column list loaded from the server, and lets the user add,
 * edit or delete them. Adding or editing opens ReminderDialogFragment with a listener. When that
 * dialog returns a ReminderReq, the request is posted as new or sent as an edit by id, and the
 * list is fetched again. Deletion starts from the adapter's listener. Each network call first
 * shows the shared loading overlay, and its callbacks hide it again on success or failure.
 */
package com.welnetix.welnetix.Fragment.AccountFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnetix.welnetix.Adapter.ProfileAdapter.ReminderAdapter;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.ReminderClickListener;
import com.welnetix.welnetix.Model.UserModel.ReminderModel.ReminderReq;
import com.welnetix.welnetix.Model.UserModel.ReminderModel.ReminderRes;
import com.welnetix.welnetix.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReminderFragment extends Fragment {

    private RecyclerView reminderRecycler;
    private AVLoadingIndicatorView loadingWheel;
    private RelativeLayout loadingView;

    // reminder data
    private ReminderRes reminderRes;
    /**
     * Holds the latest list from the server. It is reset to null before each fetch and set again
     * only from a successful response.
     */
    private List<ReminderRes> reminderResList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflate the layout
        View view = inflater.inflate(R.layout.fragment_account_reminder, container, false);
        PersianButton addNewReminderBtn = view.findViewById(R.id.reminder_new_btn);
        reminderRecycler = view.findViewById(R.id.reminder_recycler);
        loadingWheel = view.findViewById(R.id.reminder_loading_progress);
        loadingView = view.findViewById(R.id.reminder_loading_view);

        // show the loading wheel
        loadingWheel.smoothToShow();
        loadingView.setVisibility(View.VISIBLE);

        // get data from network
        getReminderData();

        // set the onClickListener on addNewReminderBtn
        addNewReminderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new reminder starts at day 1 and month 1. The dialog subtracts 1 from the
                // month to get its zero-based picker index, so month 1 shows the first month
                // entry. The id -1 is never sent, because editStatus is false and the dialog's
                // listener then calls postNewReminder, which takes no id.
                reminderRes = new ReminderRes();
                reminderRes.setExpDay(1);
                reminderRes.setExpMonth(1);
                openReminderDialog(false, reminderRes, -1);
            }
        });



        return view;
    }

    // get data from network
    private void getReminderData() {
        // Clearing the list first means a failed fetch leaves it null. The adapter already on the
        // recycler stays unchanged, because a new adapter is built only on success.
        reminderResList = null;
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<List<ReminderRes>> reminderResCall = apiService.getReminderData();
        reminderResCall.enqueue(new Callback<List<ReminderRes>>() {
            // A non-success status code builds no adapter but still hides the overlay, so the
            // loading state ends in every outcome.
            @Override
            public void onResponse(Call<List<ReminderRes>> call, Response<List<ReminderRes>> response) {
                // check whether response is successfull or not
                if (response.isSuccessful()) {
                    // get data to the list
                    reminderResList = response.body();
                    // set data to the adpater
                    setDataToReminderAdapter();
                }
                // hide the loading wheel
                loadingWheel.smoothToHide();
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<ReminderRes>> call, Throwable t) {
                // hide the loading wheel
                loadingWheel.smoothToHide();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    // set data to reminder adapters
    private void setDataToReminderAdapter() {
        // set the setttings on reminderRecycler
        reminderRecycler.setHasFixedSize(true);
        // A grid with a span count of 1 lays the reminders out in a single column.
        reminderRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // create an instance of the reminderadapter
        ReminderAdapter reminderAdapter = new ReminderAdapter(getContext(), reminderResList, new ReminderClickListener() {
            // Empty here, since this adapter reports clicks only through sendReminderListener.
            @Override
            public void receiveReminderListener(ReminderReq reminderReq, boolean editStatus) {

            }

            // The adapter's editStatus picks the action. True opens the dialog filled with this
            // reminder and passes its id for the later edit. False shows the overlay and deletes
            // by id.
            @Override
            public void sendReminderListener(ReminderRes reminderRes, boolean editStatus) {
                // check whether editstatus is true or false
                if (editStatus) {
                    // open the fragment
                    openReminderDialog(editStatus, reminderRes, reminderRes.getId());
                } else {
                    // show the loading first
                    loadingWheel.smoothToShow();
                    loadingView.setVisibility(View.VISIBLE);
                    // delete it via network
                    deleteReminder(reminderRes.getId());
                }
            }
        });
        reminderRecycler.setAdapter(reminderAdapter);
    }

    // open reminderDialog fragment
    private void openReminderDialog(boolean editStatus, ReminderRes reminderRes, int id) {
        // A new dialog is made on each call. Its setters must run before commit, because the
        // dialog reads reminderRes when it inflates its view and calls the listener when save is
        // tapped.
        ReminderDialogFragment reminderDialogFragment = new ReminderDialogFragment();
        reminderDialogFragment.setEditStatus(editStatus);
        reminderDialogFragment.setReminderRes(reminderRes);
        reminderDialogFragment.setReminderListener(new ReminderClickListener() {
            // The id from openReminderDialog is captured here. An edit sends it to editReminder,
            // while a new reminder goes to postNewReminder without it.
            @Override
            public void receiveReminderListener(ReminderReq reminderReq, boolean editStatus) {
                // check whether editStatus is true or false
                if (editStatus) {
                    // show the loading first
                    loadingWheel.smoothToShow();
                    loadingView.setVisibility(View.VISIBLE);
                    // edit it
                    editReminder(reminderReq, id);
                } else {
                    // show the loading first
                    loadingWheel.smoothToShow();
                    loadingView.setVisibility(View.VISIBLE);
                    // add the new reminder
                    postNewReminder(reminderReq);
                }
            }

            @Override
            public void sendReminderListener(ReminderRes reminderRes, boolean editStatus) {

            }
        });
        // Replace swaps the dialog into the reminder_fragment_view container. The dialog removes
        // itself on save or when its root view is tapped.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.reminder_fragment_view, reminderDialogFragment).commit();
    }

    // post new reminder to network
    private void postNewReminder(ReminderReq reminderReq) {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<ReminderRes> reminderResCall = apiService.postNewReminder(reminderReq);
        reminderResCall.enqueue(new Callback<ReminderRes>() {
            @Override
            public void onResponse(Call<ReminderRes> call, Response<ReminderRes> response) {
                // The callback can arrive after the fragment has left its activity. getString and
                // getContext below need it attached, so the whole response is skipped in that
                // case.
                if (!isAdded()) return;
                // check whether response is successfull or not
                if (response.isSuccessful()) {
                    // check whether message is null or not
                    if (response.body().getMessage() != null) {
                        // show message
                        Toast.makeText(getContext(), getString(R.string.operation_succesful), Toast.LENGTH_LONG).show();
                    }
                    // get data again
                    getReminderData();
                }
                // hide the loading wheel
                loadingWheel.smoothToHide();
                // The reload started above has not finished yet when the overlay hides here. The
                // list is replaced later, when that fetch's own callback runs.
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ReminderRes> call, Throwable t) {
                // hide the loading wheel
                loadingWheel.smoothToHide();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    // edit reminder
    private void editReminder(ReminderReq reminderReq, int id) {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        // The id selects which reminder the server updates. The request carries the new values.
        Call<ReminderRes> editReminder = apiService.editReminder(reminderReq, id);
        editReminder.enqueue(new Callback<ReminderRes>() {
            @Override
            public void onResponse(Call<ReminderRes> call, Response<ReminderRes> response) {
                // check whether response is successfull or not
                if (response.isSuccessful()) {
                    // get data again
                    getReminderData();
                }
                // hide the loading wheel
                loadingWheel.smoothToHide();
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ReminderRes> call, Throwable t) {
                // hide the loading wheel
                loadingWheel.smoothToHide();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    // delete reminder from network
    private void deleteReminder(int id) {
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<Void> deleteReminder = apiService.deleteReminder(id);
        deleteReminder.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // check whether response is successfullor not
                if (response.isSuccessful()) {
                    // get data again
                    getReminderData();
                } else {
                    // hide the loading wheel
                    loadingWheel.smoothToHide();
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // hide the loading wheel
                loadingWheel.smoothToHide();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

}

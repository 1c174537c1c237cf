package com.welnetix.welnetix.Fragment.AccountFragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.welnetix.welnetix.Adapter.ProfileAdapter.ReferralInvitedAdapter;
import com.welnetix.welnetix.Adapter.ProfileAdapter.ReferralShareAdapter;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.DoubleStringClickListener;
import com.welnetix.welnetix.Model.UserModel.ReferralModel.ReferralInviteListRes;
import com.welnetix.welnetix.Model.UserModel.ReferralModel.ReferralMainRes;
import com.welnetix.welnetix.Model.UserModel.ReferralModel.ReferralShareRes;
import com.welnetix.welnetix.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen with two collapsible sections, a top referral section and an invited list, plus share
 * targets for the invite link. All data comes from one referral request made while the view is
 * created.
 */
public class ReferralFragment extends Fragment {

    private PersianTextView mainTxt;
    private PersianButton linkBtn;
    private RecyclerView shareRecycler;
    private ImageView mainImg, invitedImg;
    private RelativeLayout mainView, invitedView;
    private RecyclerView invitedRecycler;

    // boolean
    private boolean mainStatus = true;
    /**
     * Only mainStatus drives the toggle; this flag is never read or written by the code shown.
     */
    private boolean invitedStatus = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflate the layout
        View view = inflater.inflate(R.layout.fragment_account_referral, container, false);
        // find the views
        mainTxt = view.findViewById(R.id.referral_main_txt);
        PersianButton copyLinkBtn = view.findViewById(R.id.referral_link_copy_btn);
        linkBtn = view.findViewById(R.id.referral_link_btn);
        CardView mainCard = view.findViewById(R.id.referral_main_card);
        CardView invitedCard = view.findViewById(R.id.referral_invited_card);
        shareRecycler = view.findViewById(R.id.referral_share_recycler);
        mainImg = view.findViewById(R.id.referral_main_img);
        invitedImg = view.findViewById(R.id.referral_invited_img);
        mainView = view.findViewById(R.id.referral_top_view);
        invitedView = view.findViewById(R.id.referral_invited_main_view);
        invitedRecycler = view.findViewById(R.id.referral_invited_recycler);

        // Sent before any data is present; the views found above must already be assigned, because
        // the callback writes into them when the response arrives.
        getReferralData();

        // set onclick listener on mainCard
        mainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both cards call the same toggle, so tapping either one swaps which section is
                // open, even if that card's section is already open.
                setShowAndHideView();
            }
        });

        // set onclick listener on invitedCard
        invitedCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShowAndHideView();
            }
        });

        // set the onClickListener on linkBtn
        linkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text stays empty until the referral response sets it, so this check
                // stops an empty string being copied before the link has loaded.
                if (linkBtn.getText().toString().length() > 0) {
                    setDataToClipBoard(linkBtn.getText().toString());
                }
            }
        });

        // set the onClickListener on copyLinkBtn
        copyLinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as linkBtn: this button only copies whatever link the server has put
                // on linkBtn.
                if (linkBtn.getText().toString().length() > 0) {
                    setDataToClipBoard(linkBtn.getText().toString());
                }
            }
        });

        return view;
    }

    // copy to clipboard
    private void setDataToClipBoard(String shareLink) {
        // getActivity() is null once the fragment is detached, so this must only run from UI
        // events while the fragment is attached.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // "welnetix" is the clip label, a user-visible description; only shareLink is the copied
        // content.
        ClipData clip = ClipData.newPlainText("welnetix", shareLink);
        clipboard.setPrimaryClip(clip);
    }

    // get data from server
    private void getReferralData() {
        // A fresh service is built for every request, so any headers CustomHeaderAdder adds are
        // taken at call time.
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        Call<ReferralMainRes> referralMainResCall = apiService.getReferral();
        referralMainResCall.enqueue(new Callback<ReferralMainRes>() {
            @Override
            public void onResponse(Call<ReferralMainRes> call, Response<ReferralMainRes> response) {
                // Only the status code is checked; every getter below assumes body() is not null.
                // A non-2xx response or a failure leaves the screen empty without any message.
                if (response.isSuccessful()) {
                    // Runs on the main thread, but possibly after the view is destroyed, in which
                    // case these fields point at detached views.
                    mainTxt.setText(response.body().getReferralText());
                    linkBtn.setText(response.body().getInviteLink());
                    setDataToInvitedList(response.body().getInvitees());
                    setDataToShareList(response.body().getShareLinkList());
                }
            }

            // Failures are silently ignored: no toast, and the link stays empty, so copying does
            // nothing.
            @Override
            public void onFailure(Call<ReferralMainRes> call, Throwable t) {

            }
        });
    }

    // this method will show and hide views
    private void setShowAndHideView() {
        // check whether mainStatus is true or false
        if (mainStatus) {
            // close the main view
            MainActivity.collapse(mainView);
            // show the invited view
            MainActivity.expand(invitedView);
            // set the images
            mainImg.setImageResource(R.drawable.ic_expand_24dp);
            // Icons are swapped together with the sections so each card's arrow shows whether its
            // section is open.
            invitedImg.setImageResource(R.drawable.ic_collaps_24dp);
        } else {
            // hide the invited view
            MainActivity.collapse(invitedView);
            // show the main view
            MainActivity.expand(mainView);
            // set the images
            invitedImg.setImageResource(R.drawable.ic_expand_24dp);
            // Restores the initial layout, where the main section is open and the invited section
            // is closed.
            mainImg.setImageResource(R.drawable.ic_collaps_24dp);
        }
        // toggle the mainStatus
        mainStatus = !mainStatus;
    }

    // set data to invited recycler view
    private void setDataToInvitedList(List<ReferralInviteListRes> invitees) {
        // set the settings on the recycler view
        invitedRecycler.setHasFixedSize(true);
        // A new layout manager and adapter are created on every call; this is called once per
        // response.
        invitedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // create an instance of the referralInvitedAdapter
        ReferralInvitedAdapter invitedAdapter = new ReferralInvitedAdapter(getContext(), invitees);
        // set the adapter on recycler view
        invitedRecycler.setAdapter(invitedAdapter);
    }

    // set data to share recycler
    private void setDataToShareList(List<ReferralShareRes> shareLinksItems) {
        // set the settings on the recycler view
        shareRecycler.setHasFixedSize(true);
        // Share targets scroll horizontally, unlike the vertical invitee list.
        shareRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // an instance of the referralShareAdapter
        ReferralShareAdapter shareAdapter = new ReferralShareAdapter(getContext(), shareLinksItems, new DoubleStringClickListener() {
            @Override
            public void doubleStringListener(String firstString, String secondString) {
                // The adapter passes a type key first and a payload second. For "sms" the payload
                // is message text, not a URI.
                if (firstString.equals("sms")) {
                    // handle sms
                    Uri SMS_URI = Uri.parse("smsto:");
                    // "smsto:" with no recipient opens the SMS app's composer so the user can
                    // choose who to send to.
                    Intent sms_intent = new Intent(Intent.ACTION_VIEW, SMS_URI);
                    sms_intent.putExtra("sms_body", secondString);
                    try {
                        startActivity(sms_intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getContext(), getString(R.string.error_happened), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // create the view intent
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // For other types the payload is treated as a URI. A null payload shows an
                    // error toast rather than parsing null, as does a URI that no app handles.
                    if (secondString != null) {
                        // set data to the intent
                        intent.setData(Uri.parse(secondString));

                        // start the activity
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getContext(), getString(R.string.error_happened), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // show toast
                        Toast.makeText(getContext(), getString(R.string.error_happened), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // set the adapter on recycler view
        shareRecycler.setAdapter(shareAdapter);
    }
}

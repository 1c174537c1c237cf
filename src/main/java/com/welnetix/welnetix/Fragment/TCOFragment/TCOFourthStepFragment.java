/*
 * Shows the fourth checkout step, a list of delivery time slots built from the "deliveryTimeList"
 * argument, and reports the chosen slot to a listener supplied by the host. onCreateView flattens
 * the nested argument into deliveryTimePassList with getDeliveryTimeData, and setDataToAdapter
 * binds that list to the recycler. Each tap on a slot stores the chosen model and rebuilds the
 * adapter so it can mark the selection. The next and back buttons pass the chosen slot's start and
 * end slugs to fourthStepClickListener, which must be set through setFourthStepClickListener
 * before the user taps, or the taps do nothing.
 */
package com.welnetix.welnetix.Fragment.TCOFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Adapter.TCOAdapter.TCOTimeAdapter;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCODeliveryTimeListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOFourthStepClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOFourthStepDataClickListener;
import com.welnetix.welnetix.Model.TCOModel.TCODeliveryTimeModel;
import com.welnetix.welnetix.Model.TCOModel.TCODeliveryTimePassModel;
import com.welnetix.welnetix.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class TCOFourthStepFragment extends Fragment {
    private RecyclerView timeRecycler;
    private TCOFourthStepClickListener fourthStepClickListener;
    private TCOFourthStepDataClickListener dataClickListener;
    /**
     * Slot the user last tapped, received through the adapter callback; it stays null until the
     * first tap and gates the next button.
     */
    private TCODeliveryTimePassModel deliveryTimePassModel;
    /**
     * Flat list built by getDeliveryTimeData and kept as a field so the selection callback can
     * rebind the same items after each tap.
     */
    private List<TCODeliveryTimePassModel> deliveryTimePassList;
    private FirebaseAnalytics firebaseAnalytics;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tco_fourth_step, container, false);
        timeRecycler = (RecyclerView) view.findViewById(R.id.tco_fourth_step_recycler);
        PersianButton nextStepBtn = (PersianButton) view.findViewById(R.id.tco_fourth_step_action_next_btn);
        PersianButton priorStepBtn = (PersianButton) view.findViewById(R.id.tco_fourth_step_action_back_btn);
        PersianTextView warningTxt = (PersianTextView) view.findViewById(R.id.tco_fourth_step_warning_txt);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument is a list of slot lists, and the unchecked cast assumes that shape;
            // getDeliveryTimeData flattens it into one list for the adapter.
            List<List<TCODeliveryTimeModel>> deliveryTimeModels = (List<List<TCODeliveryTimeModel>>) bundle.getSerializable("deliveryTimeList");
            if (deliveryTimeModels != null) {
                // An empty outer list shows the warning text instead of binding any slots, while a
                // missing bundle or null list skips both branches.
                if (deliveryTimeModels.size() > 0) {
                    setDataToAdapter(getDeliveryTimeData(deliveryTimeModels));
                    nextStepBtn.setClickable(true);
                } else {
                    warningTxt.setVisibility(View.VISIBLE);
                    nextStepBtn.setClickable(false);
                }
            }
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        nextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delivery time must be selected before moving on
                if (fourthStepClickListener != null && deliveryTimePassModel != null) {
                    // The false flag marks a forward move; the back button sends true.
                    fourthStepClickListener.fourthListener(deliveryTimePassModel.getStartSlug(), deliveryTimePassModel.getEndSlug(), false);

                    Bundle params = new Bundle();
                    params.putString("complete-order-fourth-step", "complete-order-fourth-step");
                    firebaseAnalytics.logEvent("complete-order-fourth-step", params);
                }
            }
        });
        priorStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fourthStepClickListener != null) {
                    if (deliveryTimePassModel != null) {
                        // Going back still hands over the current slot's slugs; with nothing
                        // chosen, both slugs are null.
                        fourthStepClickListener.fourthListener(deliveryTimePassModel.getStartSlug(), deliveryTimePassModel.getEndSlug(), true);
                    } else {
                        fourthStepClickListener.fourthListener(null, null, true);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Creates a new adapter on every call and passes the current selection so the adapter can show
     * which slot is chosen. The callback stores the tapped slot and calls this method again with
     * deliveryTimePassList, so each tap rebuilds the adapter over the same flat list.
     */
    private void setDataToAdapter(final List<TCODeliveryTimePassModel> passModels) {
        timeRecycler.setHasFixedSize(true);
        timeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        TCOTimeAdapter timeAdapter = new TCOTimeAdapter(passModels, getContext(), deliveryTimePassModel, new TCODeliveryTimeListener() {
            @Override
            public void deliveryTimeListener(TCODeliveryTimePassModel deliveryTimePassModel) {
                TCOFourthStepFragment.this.deliveryTimePassModel = deliveryTimePassModel;
                setDataToAdapter(deliveryTimePassList);
            }
        });
        timeRecycler.setAdapter(timeAdapter);
        // setItems re-applies the same list the constructor received, followed by a full refresh.
        timeAdapter.setItems(passModels);
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * Flattens the groups in order, so items keep their group order and then their position within
     * the group. For example, groups of 2 and 3 slots yield 5 items indexed 0 to 4. This call also
     * replaces deliveryTimePassList, which the selection callback later rebinds.
     */
    private List<TCODeliveryTimePassModel> getDeliveryTimeData(List<List<TCODeliveryTimeModel>> deliveryTimeModel) {
        TCODeliveryTimePassModel passModel;
        deliveryTimePassList = new ArrayList<>();

        for (int i = 0; i < deliveryTimeModel.size(); i++) {
            for (int j = 0; j < deliveryTimeModel.get(i).size(); j++) {
                // Each item keeps the raw start and end, their Fa counterparts and the start
                // weekday. It also gets a "day month year" label and an "hour among hour" label,
                // both passed through changeEnglishNumToPer, and false as its last flag.
                passModel = new TCODeliveryTimePassModel(deliveryTimeModel.get(i).get(j).getStart(),
                        deliveryTimeModel.get(i).get(j).getEnd(),
                        deliveryTimeModel.get(i).get(j).getStartFa(),
                        deliveryTimeModel.get(i).get(j).getEndFa(),
                        deliveryTimeModel.get(i).get(j).getStartFa().getWeekDay(),
                        MainActivity.changeEnglishNumToPer(getContext(), deliveryTimeModel.get(i).get(j).getStartFa().getDay() + " " + deliveryTimeModel.get(i).get(j).getStartFa().getMonth() + " " + deliveryTimeModel.get(i).get(j).getStartFa().getYear()),
                        MainActivity.changeEnglishNumToPer(getContext(), deliveryTimeModel.get(i).get(j).getStartFa().getHour() + " " + getString(R.string.among) + " " + deliveryTimeModel.get(i).get(j).getEndFa().getHour()),
                        false);
                deliveryTimePassList.add(passModel);
            }
        }
        return deliveryTimePassList;
    }

    /**
     * Must be set before the buttons are tapped; while it is null, both the next and back taps do
     * nothing.
     */
    public void setFourthStepClickListener(TCOFourthStepClickListener fourthStepClickListener) {
        this.fourthStepClickListener = fourthStepClickListener;
    }

    public void setDataClickListener(TCOFourthStepDataClickListener dataClickListener) {
        this.dataClickListener = dataClickListener;
    }
}

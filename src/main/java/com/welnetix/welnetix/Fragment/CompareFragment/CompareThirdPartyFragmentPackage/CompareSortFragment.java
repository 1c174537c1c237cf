/*
 * Offers a fixed list of five sort options in a RecyclerView and hands the chosen option's slug
 * back to the caller on save. Before the view is created, the caller can set a starting slug with
 * setSortSlug and registers a StringClickListener to receive the result. Tapping an option only
 * updates the stored slug and redraws the list. Nothing reaches the caller until the save button
 * is pressed, while the close button or a tap on the root layout removes the fragment without
 * reporting anything.
 */
package com.welnetix.welnetix.Fragment.CompareFragment.CompareThirdPartyFragmentPackage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.Adapter.CompareAdapter.CompareThirdPartyAdapter.CompareSortAdapter;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.Interface.ClickListenerInterface.SortClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StringClickListener;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdSortModel;
import com.welnetix.welnetix.R;

import java.util.ArrayList;
import java.util.List;

public class CompareSortFragment extends Fragment {
    private StringClickListener stringClickListener;
    private RecyclerView sortList;
    /**
     * The current selection: set by the caller, replaced on each tap in the list, and sent back on
     * save; it stays null if neither the caller nor a tap sets it.
     */
    private String sortSlug;
    private CompareSortAdapter compareSortAdapter;
    /**
     * Replaced with a new list each time setDataToSortList runs, so recreating the view never adds
     * duplicate entries.
     */
    private ArrayList<CompareThirdSortModel> compareThirdSortModelList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare_sort, container, false);
        sortList = (RecyclerView) view.findViewById(R.id.third_sort_recycler);
        PersianButton closeBtn = (PersianButton) view.findViewById(R.id.compare_sort_close_btn);
        PersianButton saveBtn = (PersianButton) view.findViewById(R.id.compare_sort_save_btn);
        RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.third_sort_root_view);

        setDataToSortAdapter(setDataToSortList());

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal is only scheduled here, because commit is asynchronous, so the
                // listener below still runs in the same click. The slug is passed on as it is,
                // which is null when no selection was ever made.
                closeFragment();
                if (stringClickListener != null) {
                    stringClickListener.stringClickListener(sortSlug);
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFragment();
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        return view;
    }

    private void setDataToSortAdapter(List<CompareThirdSortModel> compareSortList) {
        sortList.setLayoutManager(new LinearLayoutManager(getContext()));
        sortList.setHasFixedSize(true);
        // The adapter is given the slug as it stands at this moment; later taps change this
        // fragment's field through the callback below.
        compareSortAdapter = new CompareSortAdapter(compareSortList, getContext(), sortSlug, new SortClickListener() {
            @Override
            public void sortClickListener(String slugString, String mainTxt, String desTxt) {
                // Stores the tapped option's slug as the selection to send on save and asks the
                // adapter to rebind every row; mainTxt and desTxt are not used.
                sortSlug = slugString;
                compareSortAdapter.notifyDataSetChanged();
            }
        });
        compareSortAdapter.setSlugString(sortSlug);
        sortList.setAdapter(compareSortAdapter);
        compareSortAdapter.notifyDataSetChanged();
    }


    /**
     * Builds the five options from string resources, each with title, description and slug in that
     * constructor order; the list order here is the order the adapter receives. getString needs
     * the fragment to be attached, which holds when this is called from onCreateView.
     */
    private List<CompareThirdSortModel> setDataToSortList() {
        compareThirdSortModelList = new ArrayList<>();
        compareThirdSortModelList.add(new CompareThirdSortModel(getString(R.string.price), getString(R.string.price_des), getString(R.string.price_slug)));
        compareThirdSortModelList.add(new CompareThirdSortModel(getString(R.string.prosperity), getString(R.string.prosperity_des), getString(R.string.prosperity_slug)));
        compareThirdSortModelList.add(new CompareThirdSortModel(getString(R.string.satisfaction_rate), getString(R.string.satisfaction_rate_des), getString(R.string.satisfaction_rate_slug)));
        compareThirdSortModelList.add(new CompareThirdSortModel(getString(R.string.customer_complaint), getString(R.string.customer_complaint_des), getString(R.string.customer_complaint_slug)));
        compareThirdSortModelList.add(new CompareThirdSortModel(getString(R.string.pay_center_damages), getString(R.string.pay_center_damages_des), getString(R.string.pay_center_damages_slug)));

        return compareThirdSortModelList;
    }

    /**
     * Schedules removal of this fragment only; the host activity must still be attached when this
     * runs.
     */
    private void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    public StringClickListener getStringClickListener() {
        return stringClickListener;
    }

    public void setStringClickListener(StringClickListener stringClickListener) {
        this.stringClickListener = stringClickListener;
    }

    public String getSortSlug() {
        return sortSlug;
    }

    public void setSortSlug(String sortSlug) {
        this.sortSlug = sortSlug;
    }
}

/*
 * Shows a list of feature entries in a RecyclerView and passes the entry the user picks to a
 * listener the caller registered, then removes itself. The caller must set the list and the
 * listener before the view is created, because onCreateView hands the stored list straight to the
 * adapter. If a pick arrives with no listener set, nothing happens and the fragment stays open.
 * Both the close button and a handled pick remove the fragment through a transaction on the host
 * activity's support fragment manager.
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
import android.widget.Button;

import com.welnetix.welnetix.Adapter.CompareAdapter.CompareThirdPartyAdapter.CompareFeatureAdapter;
import com.welnetix.welnetix.Interface.ClickListenerInterface.CompareFeatureListener;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdFeatureListModel;
import com.welnetix.welnetix.R;

import java.util.List;

public class CompareFeatureFragment extends Fragment {
    private CompareFeatureListener featureListener;
    private RecyclerView featureList;
    private CompareFeatureAdapter featureAdapter;
    /**
     * Set by the caller and read once when the view is built, so a list set after onCreateView
     * reaches the screen only if the view is created again.
     */
    private List<CompareThirdFeatureListModel> compareThirdFeatureListModelList;
    private int compareInt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare_feature, container, false);
        featureList = (RecyclerView) view.findViewById(R.id.compare_feature_recycler);
        Button closeBtn = (Button) view.findViewById(R.id.compare_feature_close_btn);

        setDataToAdapter(compareThirdFeatureListModelList);


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        return view;
    }

    private void setDataToAdapter(List<CompareThirdFeatureListModel> compareThirdFeatureListModelList) {
        featureList.setHasFixedSize(true);
        featureList.setLayoutManager(new LinearLayoutManager(getContext()));
        featureList.setAdapter(featureAdapter);
        // This wrapper passes the slug, title and position to the outer listener and then removes
        // the fragment; when no outer listener is set it does nothing and the fragment stays open.
        featureAdapter = new CompareFeatureAdapter(compareThirdFeatureListModelList, getContext(), new CompareFeatureListener() {
            @Override
            public void compareFeatureListener(String slugString, String title, int newPosition) {
                if (featureListener != null) {
                    featureListener.compareFeatureListener(slugString, title, newPosition);
                    closeFragment();

                }

            }
        });
        featureList.setAdapter(featureAdapter);
        // setItems gets the same list that was just passed to the constructor, and
        // notifyDataSetChanged then rebinds every row.
        featureAdapter.setItems(compareThirdFeatureListModelList);
        featureAdapter.notifyDataSetChanged();

    }

    /**
     * commit() is asynchronous, so the removal runs on the main thread after this call returns;
     * getActivity() must still return the host, so the fragment has to be attached when this runs.
     */
    private void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }


    public CompareFeatureListener getCompareFeatureListener() {
        return featureListener;
    }

    public void setCompareFeatureListener(CompareFeatureListener compareFeatureListener) {
        this.featureListener = compareFeatureListener;
    }

    public int getCompareInt() {
        return compareInt;
    }

    public void setCompareInt(int compareInt) {
        this.compareInt = compareInt;
    }

    public List<CompareThirdFeatureListModel> getCompareThirdFeatureListModelList() {
        return compareThirdFeatureListModelList;
    }

    public void setCompareThirdFeatureListModelList(List<CompareThirdFeatureListModel> compareThirdFeatureListModelList) {
        this.compareThirdFeatureListModelList = compareThirdFeatureListModelList;
    }
}

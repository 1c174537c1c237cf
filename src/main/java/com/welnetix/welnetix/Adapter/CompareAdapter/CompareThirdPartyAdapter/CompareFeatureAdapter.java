/*
 * Shows a list of feature rows, each with a title, a check icon and a colored border, and reports
 * taps to a listener. onCreateViewHolder inflates the row and caches its three views in the
 * holder. onBindViewHolder styles a row green with the check icon when its feature status is true,
 * and in neutral colors otherwise. A tap sends that row's value, title and current position to the
 * listener. The list and the listener are held by reference and can be swapped through the
 * setters.
 */
package com.welnetix.welnetix.Adapter.CompareAdapter.CompareThirdPartyAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.CompareFeatureListener;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdFeatureListModel;
import com.welnetix.welnetix.R;

import java.util.List;

public class CompareFeatureAdapter extends RecyclerView.Adapter<CompareFeatureAdapter.ViewHolder> {

    /**
     * Rows in display order; a null list is treated as empty by getItemCount.
     */
    private List<CompareThirdFeatureListModel> items;
    private Context context;
    private CompareFeatureListener compareFeatureListener;

    public CompareFeatureAdapter(List<CompareThirdFeatureListModel> items, Context context, CompareFeatureListener compareFeatureListener) {
        this.items = items;
        this.context = context;
        this.compareFeatureListener = compareFeatureListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_compare_feature_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        holder.featureTxt = (PersianTextView) view.findViewById(R.id.compare_feature_item_txt);
        holder.featureImg = (ImageView) view.findViewById(R.id.compare_feature_item_img);
        holder.featureBorder = view.findViewById(R.id.compare_feature_item_border);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both branches below set the icon, text color and border color, so a recycled holder
        // never keeps the green styling of a row it showed before.
        holder.featureTxt.setText(items.get(position).getTitleString());

        if (items.get(holder.getAdapterPosition()).isFeatureStatus()) {
            holder.featureImg.setImageResource(R.drawable.ic_check_circle_green_500_24dp);
            holder.featureTxt.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            holder.featureBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen));
        } else {
            holder.featureImg.setImageDrawable(null);
            holder.featureTxt.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
            holder.featureBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFullLightGray));
        }

        // The position is read again when the tap happens rather than captured at bind time, so
        // the listener gets the row's current place even after inserts or removals above it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener set, taps do nothing; setCompareFeatureListener can attach one
                // later.
                if (compareFeatureListener != null) {
                    compareFeatureListener.compareFeatureListener(items.get(holder.getAdapterPosition()).getValueString(),
                            items.get(holder.getAdapterPosition()).getTitleString(), holder.getAdapterPosition());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @SuppressWarnings("WeakerAccess")
    public class ViewHolder extends RecyclerView.ViewHolder {

        private PersianTextView featureTxt;
        private ImageView featureImg;
        private View featureBorder;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public CompareFeatureListener getCompareFeatureListener() {
        return compareFeatureListener;
    }

    public void setCompareFeatureListener(CompareFeatureListener compareFeatureListener) {
        this.compareFeatureListener = compareFeatureListener;
    }

    public List<CompareThirdFeatureListModel> getItems() {
        return items;
    }

    /**
     * Only replaces the reference; rows change on screen once the caller notifies the adapter.
     */
    public void setItems(List<CompareThirdFeatureListModel> items) {
        this.items = items;
    }

}

/*
 * Lists sort options as rows with a main text, a description and a radio button, and keeps the
 * slug of the chosen option. onBindViewHolder checks the radio of the row whose slug equals the
 * stored slug and unchecks every other row. A tap stores the tapped row's slug and passes the
 * slug, main text and description to the listener.
 */
package com.welnetix.welnetix.Adapter.CompareAdapter.CompareThirdPartyAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.SortClickListener;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdSortModel;
import com.welnetix.welnetix.R;

import java.util.List;

public class CompareSortAdapter extends RecyclerView.Adapter<CompareSortAdapter.ViewHolder> {

    private List<CompareThirdSortModel> items;
    private Context context;
    /**
     * Slug of the selected sort option. Null leaves every radio unchecked, because equals is
     * called on each item's slug, which therefore must be non-null.
     */
    private String slugString;
    private SortClickListener sortClickListener;

    public CompareSortAdapter(List<CompareThirdSortModel> items, Context context, String slugString, SortClickListener sortClickListener) {
        this.items = items;
        this.context = context;
        this.slugString = slugString;
        this.sortClickListener = sortClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_compare_sort_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        holder.desTxt = (PersianTextView) view.findViewById(R.id.compare_sort_item_description_txt);
        holder.mainTxt = (PersianTextView) view.findViewById(R.id.compare_sort_item_main_txt);
        holder.radioButton = (RadioButton) view.findViewById(R.id.compare_sort_item_radio);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.mainTxt.setText(items.get(holder.getAdapterPosition()).getMainString());
        holder.desTxt.setText(items.get(holder.getAdapterPosition()).getDesString());

        // Both states are set explicitly so a recycled row does not keep a checked radio from its
        // earlier item. Example: with stored slug "a" and rows "a" and "b", only the first row is
        // checked.
        if (items.get(holder.getAdapterPosition()).getSlugString().equals(slugString)) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the stored slug changes here; radios already on screen keep their state
                // until rows are bound again, for example after notifyDataSetChanged.
                slugString = items.get(holder.getAdapterPosition()).getSlugString();

                // The listener is called without a null check, so it must be set before any tap.
                sortClickListener.sortClickListener(slugString, items.get(holder.getAdapterPosition()).getMainString(),
                        items.get(holder.getAdapterPosition()).getDesString());

            }
        });

    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @SuppressWarnings("WeakerAccess")
    public class ViewHolder extends RecyclerView.ViewHolder {

        private PersianTextView mainTxt;
        private PersianTextView desTxt;
        private RadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    public List<CompareThirdSortModel> getItems() {
        return items;
    }

    public void setItems(List<CompareThirdSortModel> items) {
        this.items = items;
    }

    public String getSlugString() {
        return slugString;
    }

    public void setSlugString(String slugString) {
        this.slugString = slugString;
    }

}

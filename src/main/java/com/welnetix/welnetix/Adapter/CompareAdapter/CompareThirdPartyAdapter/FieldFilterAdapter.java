/*
 * Shows filter fields as cards with a title and reports taps to a listener with the position, slug
 * and title. Row colors depend on two flags. positionStatus paints only the first row bound after
 * construction white with gray text. Once reLoadStatus is set, every bound row turns light gray
 * except the one at selectedPosition, which stays white. A tap only records selectedPosition and
 * calls the listener; colors change on the next bind.
 */
package com.welnetix.welnetix.Adapter.CompareAdapter.CompareThirdPartyAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.FieldFilterClickListener;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdFilterModel;
import com.welnetix.welnetix.R;

import java.util.List;

public class FieldFilterAdapter extends RecyclerView.Adapter<FieldFilterAdapter.FieldHolder> {

    private List<CompareThirdFilterModel> items;
    private Context context;
    private FieldFilterClickListener fieldFilterClickListener;
    /**
     * True until the first bind, which clears it, so the white style from this flag reaches one
     * row only.
     */
    private boolean positionStatus = true;
    /**
     * Defaults to 0, so with reLoadStatus true and no tap yet, the first row is the highlighted
     * one.
     */
    private int selectedPosition;
    private boolean reLoadStatus;

    public FieldFilterAdapter(List<CompareThirdFilterModel> items, Context context, FieldFilterClickListener fieldFilterClickListener) {
        this.items = items;
        this.context = context;
        this.fieldFilterClickListener = fieldFilterClickListener;
    }

    @Override
    public FieldHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_field_item, parent, false);
        final FieldHolder fieldHolder = new FieldHolder(view);
        fieldHolder.fieldCard = (CardView) view.findViewById(R.id.field_item_card);
        fieldHolder.fieldTxt = (PersianTextView) view.findViewById(R.id.field_item_txt);

        return fieldHolder;
    }

    @Override
    public void onBindViewHolder(final FieldHolder holder, final int position) {

        holder.fieldTxt.setText(items.get(position).getTitle());

        // When neither flag applies, the card keeps whatever colors its view already had from the
        // layout or an earlier bind.
        if (positionStatus) {
            holder.fieldCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            holder.fieldTxt.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            positionStatus = false;
        }

        // Example: with items A, B and C, tapping B sets selectedPosition to 1; after
        // setReLoadStatus(true) and a rebind, A and C are light gray and B is white with gray
        // text.
        if (reLoadStatus) {
            holder.fieldCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorLightGray));
            holder.fieldTxt.setTextColor(ContextCompat.getColor(context, R.color.colorLightGray));

            if (position == selectedPosition) {
                holder.fieldCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
                holder.fieldTxt.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedPosition is set only when a listener exists, so taps without one leave
                // the highlight unchanged.
                if (fieldFilterClickListener != null) {
                    selectedPosition = holder.getAdapterPosition();
                    fieldFilterClickListener.fieldClickListener(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()).getSlug(),
                            items.get(holder.getAdapterPosition()).getTitle());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @SuppressWarnings("WeakerAccess")
    public class FieldHolder extends RecyclerView.ViewHolder {

        private CardView fieldCard;
        private PersianTextView fieldTxt;

        public FieldHolder(View itemView) {
            super(itemView);
        }

    }

    public List<CompareThirdFilterModel> getItems() {
        return items;
    }

    public void setItems(List<CompareThirdFilterModel> items) {
        this.items = items;
    }

    public boolean isReLoadStatus() {
        return reLoadStatus;
    }

    /**
     * Takes effect on rows bound after this call; rows already on screen keep their colors until
     * they are rebound.
     */
    public void setReLoadStatus(boolean reLoadStatus) {
        this.reLoadStatus = reLoadStatus;
    }

}

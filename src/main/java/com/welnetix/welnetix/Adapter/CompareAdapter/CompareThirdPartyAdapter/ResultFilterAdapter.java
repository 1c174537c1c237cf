/*
 * Lists result filters as rows with a title, an icon and a border, and marks the row whose slug
 * equals selectedSlug with a green check. Each bind first resets the row to gray with no icon,
 * then applies the green style on a slug match, so recycled holders start from the neutral style.
 * A tap stores the tapped slug, reports it with the position to the listener, and paints that row
 * green at once.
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
import com.welnetix.welnetix.Interface.ClickListenerInterface.ResultFilterClickListener;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdFilterModel;
import com.welnetix.welnetix.R;

import java.util.List;

public class ResultFilterAdapter extends RecyclerView.Adapter<ResultFilterAdapter.ResultHolder> {

    private List<CompareThirdFilterModel> items;
    private Context context;
    private ResultFilterClickListener resultFilterClickListener;
    /**
     * Slug of the marked row. Null matches no row, because equals is called on each item's slug,
     * which therefore must be non-null.
     */
    private String selectedSlug;

    public ResultFilterAdapter(List<CompareThirdFilterModel> items, Context context, ResultFilterClickListener resultFilterClickListener, String selectedSlug) {
        this.items = items;
        this.context = context;
        this.resultFilterClickListener = resultFilterClickListener;
        this.selectedSlug = selectedSlug;
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_result_item, parent, false);
        final ResultHolder holder = new ResultHolder(view);

        holder.resultImg = (ImageView) view.findViewById(R.id.result_item_img);
        holder.resultTxt = (PersianTextView) view.findViewById(R.id.result_item_txt);
        holder.resultBorder = view.findViewById(R.id.result_item_view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ResultHolder holder, final int position) {

        holder.resultTxt.setText(items.get(position).getTitle());

        // The reset must come before the match test; without it, a recycled holder that once
        // showed the selected row would stay green.
        holder.resultImg.setImageDrawable(null);
        holder.resultTxt.setTextColor(ContextCompat.getColor(context, R.color.colorMediumGray));
        holder.resultBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFullLightGray));

        if (items.get(holder.getAdapterPosition()).getSlug().equals(selectedSlug)) {
            holder.resultImg.setImageResource(R.drawable.ic_check_circle_green_500_24dp);
            holder.resultTxt.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            holder.resultBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (resultFilterClickListener != null) {

                    selectedSlug = items.get(holder.getAdapterPosition()).getSlug();

                    // selectedSlug is updated before this call, so any rebind the listener
                    // triggers already marks the tapped row.
                    resultFilterClickListener.resultFilterClickListener(items.get(holder.getAdapterPosition()).getSlug(),
                            holder.getAdapterPosition());

                    // Only the tapped row is repainted; the row that was green before keeps its
                    // style until it is bound again. Example: with rows X and Y and X marked,
                    // tapping Y leaves both green until the list is rebound, when only Y matches.
                    holder.resultImg.setImageResource(R.drawable.ic_check_circle_green_500_24dp);
                    holder.resultTxt.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                    holder.resultBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @SuppressWarnings("WeakerAccess")
    public class ResultHolder extends RecyclerView.ViewHolder {

        private ImageView resultImg;
        private PersianTextView resultTxt;
        private View resultBorder;

        public ResultHolder(View itemView) {
            super(itemView);
        }
    }

}

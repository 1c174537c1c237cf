/*
 * Lists delivery time slots, each with a line of week and date and a line with the hour. The slot
 * whose start slug equals that of selectedModel is highlighted in green; when selectedModel is
 * null, no row is highlighted. A click sets the item's selected status to true on the model object
 * in the list and passes that item to TCODeliveryTimeListener. The adapter never changes
 * selectedModel or repaints rows itself, so the highlight follows only the model given to the
 * constructor. setItems swaps the list reference without any notify call.
 */
package com.welnetix.welnetix.Adapter.TCOAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCODeliveryTimeListener;
import com.welnetix.welnetix.Model.TCOModel.TCODeliveryTimePassModel;
import com.welnetix.welnetix.R;

import java.util.List;

public class TCOTimeAdapter extends RecyclerView.Adapter<TCOTimeAdapter.ViewHolder>{

    private List<TCODeliveryTimePassModel> items;
    private Context context;
    private TCODeliveryTimeListener deliveryTimeListener;
    /**
     * Used only through getStartSlug, as the matching key; null means no row is highlighted.
     */
    private TCODeliveryTimePassModel selectedModel;

    public class ViewHolder extends RecyclerView.ViewHolder{
        private PersianTextView dayTxt, hourTxt;
        private ImageView itemImg;
        private View border;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public TCOTimeAdapter(List<TCODeliveryTimePassModel> items, Context context, TCODeliveryTimePassModel selectedModel,
                          TCODeliveryTimeListener deliveryTimeListener) {
        this.items = items;
        this.context = context;
        this.deliveryTimeListener = deliveryTimeListener;
        this.selectedModel = selectedModel;
    }

    @Override
    public TCOTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.layout_send_time_item , parent , false);
        final ViewHolder holder = new ViewHolder(v);
        holder.dayTxt = (PersianTextView) v.findViewById(R.id.send_time_item_day_txt);
        holder.hourTxt = (PersianTextView) v.findViewById(R.id.send_time_item_hour_txt);
        holder.itemImg = (ImageView) v.findViewById(R.id.send_time_item_img);
        holder.border = v.findViewById(R.id.send_time_item_border);

        return holder;
    }

    @Override
    public void onBindViewHolder(final TCOTimeAdapter.ViewHolder holder, int position) {

        if(selectedModel != null){
            // Slots are matched by start slug, not by object identity, so a selectedModel taken
            // from an earlier list still finds its slot in a new one. Each row's start slug is the
            // receiver of equals and must be non-null.
            if(items.get(holder.getAdapterPosition()).getStartSlug().equals(selectedModel.getStartSlug())) {
                holder.itemImg.setImageResource(R.drawable.ic_check_circle_green_500_24dp);
                holder.dayTxt.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                holder.hourTxt.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                holder.border.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen));
            } else {
                // Unselected look: no check mark, main-text day, primary-coloured hour and a light
                // grey border.
                holder.itemImg.setImageDrawable(null);
                holder.dayTxt.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
                holder.hourTxt.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.border.setBackgroundColor(ContextCompat.getColor(context , R.color.colorFullLightGray));
            }
        } else {
            // With no selection, the check mark is cleared and the day text and border take the
            // unselected colours.
            holder.itemImg.setImageDrawable(null);
            holder.dayTxt.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
            holder.border.setBackgroundColor(ContextCompat.getColor(context , R.color.colorFullLightGray));
        }

        // Week and date are joined with a space; the hour line below prefixes the hour with the
        // hour string resource.
        holder.dayTxt.setText(items.get(holder.getAdapterPosition()).getWeek() + " " + items.get(holder.getAdapterPosition()).getDate());
        holder.hourTxt.setText(context.getString(R.string.hour) + " " + items.get(holder.getAdapterPosition()).getHour());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener, a tap leaves the item unflagged and reports nothing.
                if(deliveryTimeListener != null) {
                    // The flag is set on the list's own object, so the same instance handed to the
                    // listener already carries it.
                    items.get(holder.getAdapterPosition()).setSelectedStatus(true);
                    deliveryTimeListener.deliveryTimeListener(items.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Only the reference changes; rows already shown keep their old content until the RecyclerView
     * rebinds them.
     */
    public void setItems(List<TCODeliveryTimePassModel> items) {
        this.items = items;
    }
}

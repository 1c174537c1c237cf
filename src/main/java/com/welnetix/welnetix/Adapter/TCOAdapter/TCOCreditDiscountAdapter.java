/*
 * Lists credit or discount options and marks the one whose uid equals selectedUId. Each row shows
 * the name, a dash, the value and the toman string, where the value is grouped in thousands and
 * passed through MainActivity.changeEnglishNumToPer. Binding first resets a row to the grey look,
 * then applies the green check if the row is selected. A click stores the row's uid as
 * selectedUId, hands the item to TCOCreditDiscountListener and paints the row green. If the
 * listener is null, clicks do nothing.
 */
package com.welnetix.welnetix.Adapter.TCOAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOCreditDiscountListener;
import com.welnetix.welnetix.Model.TCOModel.TCORes.TCOCreditDiscountRes;
import com.welnetix.welnetix.R;

import java.text.DecimalFormat;
import java.util.List;

public class TCOCreditDiscountAdapter extends RecyclerView.Adapter<TCOCreditDiscountAdapter.ViewHolder> {

    private Context context;
    private List<TCOCreditDiscountRes> items;
    private TCOCreditDiscountListener creditDiscountListener;
    /**
     * Starts as the value from the constructor and is overwritten on each handled click, so later
     * binds compare rows against the last clicked uid.
     */
    private String selectedUId;

    public TCOCreditDiscountAdapter(Context context, List<TCOCreditDiscountRes> items,
                                    TCOCreditDiscountListener creditDiscountListener, String selectedUId) {
        this.context = context;
        this.items = items;
        this.creditDiscountListener = creditDiscountListener;
        this.selectedUId = selectedUId;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private PersianTextView itemTxt;
        private View itemBorder;
        private ImageView itemImg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public TCOCreditDiscountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.layout_result_item , parent , false);
        final ViewHolder holder = new ViewHolder(v);
        holder.itemTxt = (PersianTextView) v.findViewById(R.id.result_item_txt);
        holder.itemBorder = v.findViewById(R.id.result_item_view);
        holder.itemImg = (ImageView) v.findViewById(R.id.result_item_img);

        return holder;
    }

    @Override
    public void onBindViewHolder(TCOCreditDiscountAdapter.ViewHolder holder, int position) {

        // Groups digits in threes and shows no fraction digits, so 1250000 becomes 1,250,000; the
        // grouping separator comes from the default locale.
        DecimalFormat formatter = new DecimalFormat("###,###,###");

        // The text is built as name, dash string, converted value and toman string, joined with
        // single spaces.
        holder.itemTxt.setText(items.get(holder.getAdapterPosition()).getName() + " " +
                context.getString(R.string.dash) + " " +
                MainActivity.changeEnglishNumToPer(context, String.valueOf(formatter.format(items.get(holder.getAdapterPosition()).getValue()))) + " "
                + context.getString(R.string.toman));
        // Resetting to the unselected look before the check below stops a recycled holder from
        // keeping another row's green style.
        holder.itemImg.setImageDrawable(null);
        holder.itemTxt.setTextColor(ContextCompat.getColor(context, R.color.colorMediumGray));
        holder.itemBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFullLightGray));

        // getUid is the receiver, so each item needs a non-null uid; a null selectedUId matches
        // nothing.
        if(items.get(holder.getAdapterPosition()).getUid().equals(selectedUId)){
            holder.itemImg.setImageResource(R.drawable.ic_check_circle_green_500_24dp);
            holder.itemTxt.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            holder.itemBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener, a tap changes neither selectedUId nor the row's look.
                if(creditDiscountListener != null) {
                    // Stored so that every later bind compares rows against this uid.
                    selectedUId = items.get(holder.getAdapterPosition()).getUid();
                    creditDiscountListener.creditDiscountListener(items.get(holder.getAdapterPosition()));

                    // Painted directly on this holder, so the tapped row turns green without a
                    // rebind.
                    holder.itemImg.setImageResource(R.drawable.ic_check_circle_green_500_24dp);
                    holder.itemTxt.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                    holder.itemBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

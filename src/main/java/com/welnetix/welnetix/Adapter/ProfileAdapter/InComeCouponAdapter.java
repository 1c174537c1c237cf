/*
 * Lists income credit entries in the shared income item layout. The center text holds the value as
 * a grouped number followed by the tumnan string, the right text holds the name, and the left text
 * holds the entry's order types joined into one string. The list is kept by reference, and a null
 * list gives zero rows.
 */
package com.welnetix.welnetix.Adapter.ProfileAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Model.UserModel.InComeModel.InComeCreditRes;
import com.welnetix.welnetix.R;

import java.text.DecimalFormat;
import java.util.List;

public class InComeCouponAdapter extends RecyclerView.Adapter<InComeCouponAdapter.ViewHolder> {

    private Context context;
    private List<InComeCreditRes> items;

    public InComeCouponAdapter(Context context, List<InComeCreditRes> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_income_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.useInTxt = (PersianTextView) view.findViewById(R.id.coupon_item_left_txt);
        holder.couponTxt = (PersianTextView) view.findViewById(R.id.coupon_item_right_txt);
        holder.priceTxt = (PersianTextView) view.findViewById(R.id.coupon_item_center_txt);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The pattern groups digits by three with commas and shows no decimals for whole values,
        // so 1500000 becomes "1,500,000" before it is passed to changeEnglishNumToPer.
        DecimalFormat formatter = new DecimalFormat("#,###,###,###");
        String formattedValue = formatter.format(items.get(holder.getAdapterPosition()).getValue());
        holder.priceTxt.setText(MainActivity.changeEnglishNumToPer(context, formattedValue) + " " + context.getString(R.string.tumnan));
        holder.couponTxt.setText(items.get(holder.getAdapterPosition()).getName());
        // The separator goes before every item after the first, with no space after it, so
        // ["x","y"] gives "x" + " " + virgoul + "y". An empty order type list leaves the left text
        // empty.
        String useInString = "";
        // Every order type but the last is followed by a space and the virgoul string.
        for (int i = 0; i < items.get(holder.getAdapterPosition()).getOrderType().size(); i++) {
            if (i > 0) useInString += " " + context.getString(R.string.virgoul);
            useInString += items.get(holder.getAdapterPosition()).getOrderType().get(i);
        }
        holder.useInTxt.setText(useInString);
        // The empty listener makes the row take taps, but tapping it does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private PersianTextView useInTxt, couponTxt, priceTxt;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Lists cash-out payment requests in the same income item layout the coupon list uses, but maps
 * its three text views differently. The right text shows the amount, the center text shows the
 * state, and the left text shows the created date. The list is held by reference, a null list
 * gives zero rows, and rows have no click handling.
 */
package com.welnetix.welnetix.Adapter.ProfileAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Model.UserModel.InComeModel.InComeCashingPaymentRes;
import com.welnetix.welnetix.R;

import java.text.DecimalFormat;
import java.util.List;

public class InComeRequestAdapter extends RecyclerView.Adapter<InComeRequestAdapter.ViewHolder> {

    private Context context;
    private List<InComeCashingPaymentRes> items;

    public InComeRequestAdapter(Context context, List<InComeCashingPaymentRes> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_income_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.dateTxt = (PersianTextView) view.findViewById(R.id.coupon_item_left_txt);
        holder.priceTxt = (PersianTextView) view.findViewById(R.id.coupon_item_right_txt);
        holder.status = (PersianTextView) view.findViewById(R.id.coupon_item_center_txt);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // With grouping by three, an amount of 250000 shows as "250,000". It is then passed
        // through changeEnglishNumToPer and gets the tumnan string after a space.
        DecimalFormat formatter = new DecimalFormat("#,###,###,###");
        String formattedAmount = formatter.format(items.get(holder.getAdapterPosition()).getAmount());
        holder.priceTxt.setText(MainActivity.changeEnglishNumToPer(context, formattedAmount) + " " + context.getString(R.string.tumnan));
        holder.status.setText(items.get(holder.getAdapterPosition()).getState());
        // Only dashes are swapped for slashes, so a value like "12-3-4" becomes "12/3/4". Unlike
        // the amount, the date is not passed through changeEnglishNumToPer.
        holder.dateTxt.setText(items.get(holder.getAdapterPosition()).getCreatedDate().replace("-", "/"));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private PersianTextView dateTxt, status, priceTxt;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Lists payment records in the payment item layout, each row showing the created date, the state
 * text and the amount followed by the tumnan string. Month names are loaded from the month_list
 * resource once, in the constructor. The list is held by reference, a null list gives zero rows,
 * and no click handling is set.
 */
package com.welnetix.welnetix.Adapter.ProfileAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Model.UserModel.PaymentList.PaymentMainRes;
import com.welnetix.welnetix.R;

import java.text.DecimalFormat;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {
    private Context context;
    private List<PaymentMainRes> items;
    private String[] monthList;

    public PaymentAdapter(Context context, List<PaymentMainRes> items) {
        this.context = context;
        this.items = items;
        monthList = context.getResources().getStringArray(R.array.month_list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_payment_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.dateTx = (PersianTextView) view.findViewById(R.id.pay_item_date_txt);
        holder.statusTxt = (PersianTextView) view.findViewById(R.id.pay_item_status_txt);
        holder.valueTxt = (PersianTextView) view.findViewById(R.id.pay_item_value_txt);
        holder.trackCodeTxt = (PersianTextView) view.findViewById(R.id.pay_item_track_code_txt);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // "###,###,###" groups by three, as the income adapters do, so 1250000 shows as
        // "1,250,000".
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        // Dashes in the date become slashes before changeEnglishNumToPer, so the date and the
        // amount go through the same conversion, while the state is set exactly as given.
        holder.dateTx.setText(MainActivity.changeEnglishNumToPer(context, items.get(holder.getAdapterPosition()).getCreatedDate().replace("-", "/")));
        holder.statusTxt.setText(items.get(holder.getAdapterPosition()).getState());
        holder.valueTxt.setText(MainActivity.changeEnglishNumToPer(context, formatter.format(items.get(holder.getAdapterPosition()).getAmount())) + " " + context.getString(R.string.tumnan));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private PersianTextView dateTx, statusTxt, valueTxt, trackCodeTxt;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}

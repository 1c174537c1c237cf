/*
 * Shows referral share targets in a RecyclerView. Each row shows a label and passes the target's
 * type and link to the listener when tapped. The text view is looked up once per holder and reused
 * whenever the row is rebound.
 */
package com.welnetix.welnetix.Adapter.ProfileAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.DoubleStringClickListener;
import com.welnetix.welnetix.Model.UserModel.ReferralModel.ReferralShareRes;
import com.welnetix.welnetix.R;

import java.util.List;

/**
 * Share targets for the referral link. A tap hands back the target's type and its link; for
 * "sms" the link is the message text, otherwise a URI.
 */
public class ReferralShareAdapter extends RecyclerView.Adapter<ReferralShareAdapter.ViewHolder> {

    private Context context;
    private List<ReferralShareRes> items;
    private DoubleStringClickListener doubleStringClickListener;

    public ReferralShareAdapter(Context context, List<ReferralShareRes> items, DoubleStringClickListener doubleStringClickListener) {
        this.context = context;
        this.items = items;
        this.doubleStringClickListener = doubleStringClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in onCreateViewHolder right after the holder is built, not in the constructor.
         */
        private PersianTextView typeTxt;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ReferralShareAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_referral_share, parent, false);
        ViewHolder holder = new ViewHolder(v);
        holder.typeTxt = (PersianTextView) v.findViewById(R.id.referral_share_item_txt);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ReferralShareAdapter.ViewHolder holder, int position) {
        // item is final so the click listener captures this row's model; rebinding a recycled
        // holder replaces the old listener.
        final ReferralShareRes item = items.get(position);
        // "sms" is shown by its Persian name; other targets show their type as sent.
        holder.typeTxt.setText("sms".equals(item.getType()) ? "پیامک" : item.getType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw type, not the displayed label, so "sms" reaches the listener
                // unchanged.
                doubleStringClickListener.doubleStringListener(item.getType(), item.getLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }
}

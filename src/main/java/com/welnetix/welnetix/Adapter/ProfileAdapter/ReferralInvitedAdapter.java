/*
 * Lists invited users in the referral item layout. Each row shows the invitee's first and last
 * name, the invitee's expiry date, and the inviter credit's value and state. The state is shown
 * through a fixed map from state keys to display text, built in the constructor. The list is held
 * by reference, a null list gives zero rows, and no click handling is set.
 */
package com.welnetix.welnetix.Adapter.ProfileAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Model.UserModel.ReferralModel.ReferralInviteListRes;
import com.welnetix.welnetix.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class ReferralInvitedAdapter extends RecyclerView.Adapter<ReferralInvitedAdapter.ViewHolder> {
    private Context context;
    private List<ReferralInviteListRes> items;

    /**
     * Holds three keys, inactive, active and used. Any other state maps to null through
     * HashMap.get, and the status text is set from that null.
     */
    private HashMap<String, String> statusMap = new HashMap<>();

    public ReferralInvitedAdapter(Context context, List<ReferralInviteListRes> items) {
        this.context = context;
        this.items = items;


        statusMap.put("inactive", "غیرفعال");
        statusMap.put("active", "فعال");
        statusMap.put("used", "استفاده شده");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_referral_invited_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.nameAndFamilyTxt = (PersianTextView) view.findViewById(R.id.referral_invited_item_name_and_family_txt);
        holder.expDateTx = (PersianTextView) view.findViewById(R.id.referral_invited_item_exp_date_of_term_txt);
        holder.valueTxt = (PersianTextView) view.findViewById(R.id.referral_invited_item_value_txt);
        holder.statusTxt = (PersianTextView) view.findViewById(R.id.referral_invited_item_status_txt);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The first and last names are joined with one space. A null part appears as the text
        // "null", because that is how Java string concatenation handles null.
        holder.nameAndFamilyTxt.setText(items.get(holder.getAdapterPosition()).getInvitee().getFirstName() + " " + items.get(holder.getAdapterPosition()).getInvitee().getLastName());
        // The expiry date is shown with slashes turned into dashes.
        holder.expDateTx.setText(MainActivity.changeEnglishNumToPer(context, items.get(holder.getAdapterPosition()).getInvitee().getExpDate().replace("/", "-")));
        holder.statusTxt.setText(statusMap.get(items.get(holder.getAdapterPosition()).getInviterCredit().getState()));
        // Grouping by three turns a credit value of 50000 into "50,000". Unlike the other lists,
        // no tumnan string is added after it.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        holder.valueTxt.setText(MainActivity.changeEnglishNumToPer(context, formatter.format(items.get(holder.getAdapterPosition()).getInviterCredit().getValue())));

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private PersianTextView nameAndFamilyTxt, expDateTx, valueTxt, statusTxt;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}

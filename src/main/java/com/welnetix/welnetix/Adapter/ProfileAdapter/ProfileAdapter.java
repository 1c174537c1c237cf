/*
 * Builds the profile menu, where each ProfileListModel row shows an icon resource and a title, and
 * a tap sends the row's label string to a StringClickListener. The row position decides the
 * styling: the last row is drawn in red, and every other row uses the main text color on white.
 * The list and the listener are held by reference. A null list shows nothing, and a null listener
 * ignores taps.
 */
package com.welnetix.welnetix.Adapter.ProfileAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StringClickListener;
import com.welnetix.welnetix.Model.UserModel.ProfileModel.ProfileListModel;
import com.welnetix.welnetix.R;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {
    private Context context;
    private List<ProfileListModel> items;
    private StringClickListener stringClickListener;

    public ProfileAdapter(Context context, List<ProfileListModel> items, StringClickListener stringClickListener) {
        this.context = context;
        this.items = items;
        this.stringClickListener = stringClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_profile_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.imageView = (ImageView) view.findViewById(R.id.profile_item_img);
        holder.titleTxt = (PersianTextView) view.findViewById(R.id.profile_item_txt);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // getIconImg is used directly as a drawable resource id, so it must name a resource
        // present in the app.
        holder.imageView.setImageResource(items.get(position).getIconImg());
        holder.titleTxt.setText(items.get(position).getTitleString());
        // Only the last row gets red text and a light red background. Holders are recycled, so
        // the other rows get the layout's colors back.
        if (position == items.size() - 1) {
            holder.titleTxt.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFullLightRed));
        } else {
            holder.titleTxt.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stringClickListener != null) {
                    // The listener receives the label string, not the title shown on screen, read
                    // through getAdapterPosition at tap time.
                    stringClickListener.stringClickListener(items.get(holder.getAdapterPosition()).getLabelString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private PersianTextView titleTxt;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}

/*
 * Lists FAQ categories as tappable headers and outlines the one whose type equals the selected
 * string. A tap hands that row's FAQMainRes to the FAQMainClickListener. selected is set only in
 * the constructor, so a click does not move the outline.
 */
package com.welnetix.welnetix.Adapter.StaticAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.FAQMainClickListener;
import com.welnetix.welnetix.Model.OtherModel.FAQMainRes;
import com.welnetix.welnetix.R;

import java.util.List;

public class FAQHeaderAdapter extends RecyclerView.Adapter<FAQHeaderAdapter.ViewHolder> {

    private Context context;
    private List<FAQMainRes> items;
    private FAQMainClickListener faqMainClickListener;
    /**
     * Key compared with each item's getType, not with the label that is shown.
     */
    private String selected;

    public FAQHeaderAdapter(Context context, List<FAQMainRes> items, FAQMainClickListener faqMainClickListener, String selected) {
        this.context = context;
        this.items = items;
        this.faqMainClickListener = faqMainClickListener;
        this.selected = selected;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private PersianTextView headerTxt;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public FAQHeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_faq_header_item , parent , false);
        final ViewHolder holder = new ViewHolder(v);

        holder.headerTxt = (PersianTextView) v.findViewById(R.id.faq_header_item_txt);

        return holder;
    }

    @Override
    public void onBindViewHolder(final FAQHeaderAdapter.ViewHolder holder, int position) {

        // selected is the receiver of equals, so it must be non-null; an item with a null type
        // just doesn't match.
        if(selected.equals(items.get(holder.getAdapterPosition()).getType())) {
            holder.headerTxt.setBackgroundResource(R.drawable.background_border_gray);
        } else {
            // Clearing the background matters because holders are reused; without it, a recycled
            // row could keep the outline from the selected row it showed before.
            holder.headerTxt.setBackground(null);
        }

        // getTypeFa supplies the visible label, while getType is only the matching key.
        holder.headerTxt.setText(items.get(holder.getAdapterPosition()).getTypeFa());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole item is passed, so the listener receives both the type and the label.
                faqMainClickListener.faqMainListener(items.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

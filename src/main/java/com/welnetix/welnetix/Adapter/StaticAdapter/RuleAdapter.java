/*
 * Binds policy-term sections to RecyclerView rows, each with a plain title and content parsed from
 * HTML. Each holder looks up its views once in onCreateViewHolder. Binding then only sets the text
 * for the row's position.
 */
package com.welnetix.welnetix.Adapter.StaticAdapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Model.OtherModel.PolicyTermSectionModel;
import com.welnetix.welnetix.R;

import java.util.List;

/**
 * Shows the policy-terms sections, one row each: the section title and its content, which may be
 * HTML.
 */
public class RuleAdapter extends RecyclerView.Adapter<RuleAdapter.ViewHolder> {

    private Context context;
    private List<PolicyTermSectionModel> items;

    public RuleAdapter(Context context, List<PolicyTermSectionModel> items) {
        this.context = context;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private PersianTextView titleTxt, contentTxt;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RuleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_rule, parent, false);
        ViewHolder holder = new ViewHolder(v);
        holder.titleTxt = (PersianTextView) v.findViewById(R.id.rule_item_title_txt);
        // Both views are found once here and reused each time the holder is rebound.
        holder.contentTxt = (PersianTextView) v.findViewById(R.id.rule_item_content_txt);
        return holder;
    }

    @Override
    public void onBindViewHolder(RuleAdapter.ViewHolder holder, int position) {
        PolicyTermSectionModel item = items.get(position);
        // A null title shows an empty text view.
        holder.titleTxt.setText(item.getTitle());

        // A missing content shows an empty row body instead of failing in Html.fromHtml.
        String content = item.getContent() == null ? "" : item.getContent();
        // The two-argument fromHtml exists only from API 24; older devices use the one-argument
        // form, which parses in the same legacy mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.contentTxt.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.contentTxt.setText(Html.fromHtml(content));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }
}

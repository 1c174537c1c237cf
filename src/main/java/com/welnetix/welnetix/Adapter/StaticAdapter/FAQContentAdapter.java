/*
 * Shows question-and-answer rows whose answers open and close when the row is tapped. Each row's
 * open state is stored in the FAQItemsRes at its position in the list. Binding reads that state to
 * set the answer's visibility and the icon. A click animates the answer with MainActivity's expand
 * or collapse helpers, then replaces the list entry with a copy whose flag is flipped. The list is
 * the one passed to the constructor, so the caller's list ends up holding the toggled entries.
 */
package com.welnetix.welnetix.Adapter.StaticAdapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Model.OtherModel.FAQItemsRes;
import com.welnetix.welnetix.R;

import java.util.List;

public class FAQContentAdapter extends RecyclerView.Adapter<FAQContentAdapter.ViewHolder> {

    private Context context;
    /**
     * Read and replaced in place; the adapter keeps no separate record of which rows are open.
     */
    private List<FAQItemsRes> items;

    public FAQContentAdapter(Context context, List<FAQItemsRes> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The view fields are filled by onCreateViewHolder, not by this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private PersianTextView questionTxt, answerTxt;
        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public FAQContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_faq_content_item , parent , false);
        final ViewHolder holder = new ViewHolder(v);
        holder.questionTxt = (PersianTextView) v.findViewById(R.id.faq_content_item_question_txt);
        holder.answerTxt = (PersianTextView) v.findViewById(R.id.faq_content_item_answer_txt);
        holder.img = (ImageView) v.findViewById(R.id.faq_content_item_img);

        return holder;
    }

    @Override
    public void onBindViewHolder(final FAQContentAdapter.ViewHolder holder, int position) {

        // From Android N on, fromHtml takes a flags argument, and FROM_HTML_MODE_LEGACY matches
        // the behaviour of the one-argument form used on older versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // The answer is parsed as HTML, so tags in it render as formatting instead of showing
            // as text.
            holder.answerTxt.setText(Html.fromHtml(items.get(holder.getAdapterPosition()).getAnswer() , Html.FROM_HTML_MODE_LEGACY));
        }else{
            holder.answerTxt.setText(Html.fromHtml(items.get(holder.getAdapterPosition()).getAnswer()));
        }

        holder.questionTxt.setText(items.get(holder.getAdapterPosition()).getQuestion());

        // A reused holder shows this row's stored state, not the one of the row it showed before.
        if(items.get(holder.getAdapterPosition()).isExpanded()){
            holder.answerTxt.setVisibility(View.VISIBLE);
            holder.img.setImageResource(R.drawable.ic_indeterminate_check_box_yellow_600_24dp);
        }else{
            holder.answerTxt.setVisibility(View.GONE);
            holder.img.setImageResource(R.drawable.ic_add_box_yellow_700_24dp);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is read here before it is flipped below, so an open row collapses and a
                // closed one expands.
                if(items.get(holder.getAdapterPosition()).isExpanded()){
                    MainActivity.collapse(holder.answerTxt);
                    holder.img.setImageResource(R.drawable.ic_add_box_yellow_700_24dp);
                }else{
                    MainActivity.expand(holder.answerTxt);
                    holder.img.setImageResource(R.drawable.ic_indeterminate_check_box_yellow_600_24dp);
                }

                // A new FAQItemsRes with the same question and answer and the inverted flag
                // replaces the entry, so a later rebind of this position shows the new state.
                // getAdapterPosition is read at click time, so the row's current position is used
                // even if rows moved after binding.
                items.set(holder.getAdapterPosition(), new FAQItemsRes(items.get(holder.getAdapterPosition()).getQuestion(),
                        items.get(holder.getAdapterPosition()).getAnswer(),
                        !items.get(holder.getAdapterPosition()).isExpanded()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return items == null ? 0 : items.size();
    }
}

/*
 * Shows a list of StringModel rows, each as a single title text in the third-party car item
 * layout, and reports taps to a MainClickListener. The list and the listener are kept by reference
 * from the constructor. A null list shows no rows, and a null listener makes taps do nothing.
 */
package com.welnetix.welnetix.Adapter.MainAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.MainClickListener;
import com.welnetix.welnetix.Model.StringModel;
import com.welnetix.welnetix.R;

import java.util.List;

public class ThirdCarAdapter extends RecyclerView.Adapter<ThirdCarAdapter.ViewHolder> {
    private Context context;
    private List<StringModel> items;
    private MainClickListener clickListener;

    public ThirdCarAdapter(List<StringModel> items, Context context, MainClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the parent supply the layout
        // params, while RecyclerView attaches the view itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_third_party_car_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.titleTxt = (PersianTextView) view.findViewById(R.id.main_string_item_txt);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {


        holder.titleTxt.setText(items.get(position).getTitleString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at tap time rather than taken from the bind, so the
                    // slug and title sent match the row even after items have moved. The last
                    // argument is always true.
                    clickListener.mainClickListener(items.get(holder.getAdapterPosition()).getSlugString(),
                            items.get(holder.getAdapterPosition()).getTitleString(), holder.getAdapterPosition(), true);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private PersianTextView titleTxt;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}

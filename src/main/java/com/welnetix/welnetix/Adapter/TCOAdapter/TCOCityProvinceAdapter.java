/*
 * Shows cities as selectable rows and marks the one whose name equals selectedCitySlug with a
 * green check, a green border and green text. A tap reports the row's getNameFa label, its name
 * and its phone prefix to TCOCityClickListener, together with a flag. The flag is false when the
 * tapped row is already the selected one and true otherwise; when it is true, the row is also
 * painted green at once. selectedCitySlug is set only in the constructor. setItems only swaps the
 * list reference and makes no notify call, so the rows shown change only when the RecyclerView
 * rebinds.
 */
package com.welnetix.welnetix.Adapter.TCOAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOCityClickListener;
import com.welnetix.welnetix.Model.InitialModel.InitialCityRes;
import com.welnetix.welnetix.R;

import java.util.List;

public class TCOCityProvinceAdapter extends RecyclerView.Adapter<TCOCityProvinceAdapter.ViewHolder>{

    private List<InitialCityRes> items;
    private Context context;
    /**
     * Compared against each item's getName, not getNameFa; a null value matches no row.
     */
    private String selectedCitySlug;
    private TCOCityClickListener cityClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView img;
        private PersianTextView itemTxt;
        private View border;
        public ViewHolder(View view) {
            super(view);
        }
    }

    public TCOCityProvinceAdapter(List<InitialCityRes> items, Context context, String selectedCitySlug,
                                  TCOCityClickListener cityClickListener) {
        this.items = items;
        this.context = context;
        this.selectedCitySlug = selectedCitySlug;
        this.cityClickListener = cityClickListener;
    }

    @Override
    public TCOCityProvinceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Reuses the compare-feature row layout; its image, text and border views serve as the
        // check mark, the label and the selection frame.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_compare_feature_item , parent , false);
        final ViewHolder holder = new ViewHolder(v);
        holder.img = (ImageView) v.findViewById(R.id.compare_feature_item_img);
        holder.itemTxt = (PersianTextView) v.findViewById(R.id.compare_feature_item_txt);
        holder.border = v.findViewById(R.id.compare_feature_item_border);

        return holder;
    }

    @Override
    public void onBindViewHolder(final TCOCityProvinceAdapter.ViewHolder holder, int position) {

        // getName is the receiver of equals, so every item needs a non-null name.
        if(items.get(holder.getAdapterPosition()).getName().equals(selectedCitySlug)){
            holder.img.setImageResource(R.drawable.ic_check_circle_green_500_24dp);
            holder.border.setBackgroundColor(ContextCompat.getColor(context , R.color.colorGreen));
            holder.itemTxt.setTextColor(ContextCompat.getColor(context , R.color.colorGreen));
        } else {
            // Both branches set the image, the border and the text colour, so a recycled holder
            // drops any green styling left from its previous row.
            holder.img.setImageDrawable(null);
            holder.border.setBackgroundColor(ContextCompat.getColor(context , R.color.colorFullLightGray));
            holder.itemTxt.setTextColor(ContextCompat.getColor(context , R.color.colorMainText));
        }

        holder.itemTxt.setText(items.get(holder.getAdapterPosition()).getNameFa());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the city that is already selected reports false and leaves the row's
                // styling as it is.
                if(items.get(holder.getAdapterPosition()).getName().equals(selectedCitySlug)) {
                    cityClickListener.cityListener(items.get(holder.getAdapterPosition()).getNameFa(),
                            items.get(holder.getAdapterPosition()).getName(),
                            items.get(holder.getAdapterPosition()).getPhonePrefix(),
                            false);
                } else {
                    // The green style is applied directly to this holder, so the tap shows at once
                    // without waiting for a rebind.
                    holder.img.setImageResource(R.drawable.ic_check_circle_green_500_24dp);
                    holder.border.setBackgroundColor(ContextCompat.getColor(context , R.color.colorGreen));
                    holder.itemTxt.setTextColor(ContextCompat.getColor(context , R.color.colorGreen));

                    // The final true marks a new choice; all three values are read at the row's
                    // current adapter position.
                    cityClickListener.cityListener(items.get(holder.getAdapterPosition()).getNameFa(),
                            items.get(holder.getAdapterPosition()).getName(),
                            items.get(holder.getAdapterPosition()).getPhonePrefix(),
                            true);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces only the reference; getItemCount and binding use the new list from then on.
     */
    public void setItems(List<InitialCityRes> items) {
        this.items = items;
    }
}

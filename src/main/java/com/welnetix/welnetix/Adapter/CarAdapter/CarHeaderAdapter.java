/*
 * Shows car category headers as selectable cards, labelled with each item's Persian type text. A
 * card is highlighted when its type equals the carHeaderType string given at construction. A tap
 * reports the item and its type to the CarHeaderListener. Like the brand adapter, it keeps the
 * highlight fixed for the adapter's life; the owner moves it by rebuilding or rebinding with a new
 * type.
 */
package com.welnetix.welnetix.Adapter.CarAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.CarListener.CarHeaderListener;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarMainRes;
import com.welnetix.welnetix.R;

import java.util.List;

public class CarHeaderAdapter extends RecyclerView.Adapter<CarHeaderAdapter.ViewHolder>
{
    private List<CarMainRes> items ;
    private Context context ;
    private CarHeaderListener carHeaderListener ;
    /**
     * Compared with getType, not getTypeFa, so it must hold the type key, not the displayed label.
     */
    private String carHeaderType ;

    public CarHeaderAdapter(Context context , List<CarMainRes> items , CarHeaderListener carHeaderListener , String carHeaderType) {

        this.context = context;
        this.items = items;
        this.carHeaderListener = carHeaderListener  ;
        this.carHeaderType = carHeaderType ;

    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private PersianTextView itemTxt ;
        private CardView itemCard ;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_car_header_item,parent,false);
        ViewHolder holder= new ViewHolder(view);

        holder.itemTxt = (PersianTextView)view.findViewById(R.id.car_header_item_txt);
        holder.itemCard = (CardView)view.findViewById(R.id.car_header_item_view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {

        holder.itemTxt.setText(items.get(holder.getAdapterPosition()).getTypeFa());

        // Every bind resets both colors, so recycled cards do not keep an earlier highlight. A
        // null carHeaderType highlights nothing.
        if (items.get(holder.getAdapterPosition()).getType().equals(carHeaderType)){

            holder.itemTxt.setTextColor(ContextCompat.getColor(context , R.color.colorWhite));
            holder.itemCard.setCardBackgroundColor(ContextCompat.getColor(context  , R.color.colorPrimary));

        }
        else {

            holder.itemTxt.setTextColor(ContextCompat.getColor(context , R.color.colorDarkGray));
            holder.itemCard.setCardBackgroundColor(ContextCompat.getColor(context  , R.color.colorWhite));

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (carHeaderListener != null){

                    // The type string is passed alongside the item, so the listener can use it
                    // directly as the new selection key.
                    carHeaderListener.carHeaderListener(items.get(holder.getAdapterPosition()), items.get(holder.getAdapterPosition()).getType());
                }


            }
        });




    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public List<CarMainRes> getItems() {
        return items;
    }

    /**
     * Replaces the list reference without notifying. The caller must trigger a refresh.
     */
    public void setItems(List<CarMainRes> items) {
        this.items = items;
    }
}

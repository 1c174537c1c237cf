/*
 * Lists car brands as cards showing a name and a logo loaded with Glide from the server base URL.
 * The card whose English name equals the carBrand string passed at construction is drawn with the
 * primary color, and all other cards are drawn white. A tap passes the brand and its English name
 * to the CarBrandListener. This adapter never changes the highlight itself, because carBrand has
 * no setter. To move it, the owner must build a new adapter or rebind.
 */
package com.welnetix.welnetix.Adapter.CarAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnetix.welnetix.Config.ConfigClass;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.CarListener.CarBrandListener;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarBrandRes;
import com.welnetix.welnetix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class CarBrandAdapter extends RecyclerView.Adapter<CarBrandAdapter.ViewHolder>
{
    private List<CarBrandRes> items ;
    private Context context ;
    private CarBrandListener carBrandListener ;
    /**
     * English brand name that marks the selected card; it is compared with getNameEn. A null value
     * matches no brand, so no card is highlighted.
     */
    private String carBrand ;

    public CarBrandAdapter(Context context , List<CarBrandRes> items , CarBrandListener carBrandListener , String carBrand) {

        this.context = context;
        this.items = items;
        this.carBrandListener = carBrandListener ;
        this.carBrand = carBrand ;
    }

    /**
     * The views are looked up in onCreateViewHolder, not here. The outer adapter sets the private
     * fields directly, which Java allows for inner classes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView itemImg ;
        private PersianTextView itemTxt ;
        private CardView itemCard ;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_car_brand_item,parent,false);
        ViewHolder holder= new ViewHolder(view);

        holder.itemCard = (CardView)view.findViewById(R.id.car_brand_item_card);
        holder.itemImg = (ImageView)view.findViewById(R.id.car_brand_item_img);
        holder.itemTxt = (PersianTextView)view.findViewById(R.id.car_brand_item_txt);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {

        holder.itemTxt.setText(items.get(holder.getAdapterPosition()).getName());

        // The logo path from the model is appended to ConfigClass.CONNECTION_URL_NEW to build the
        // full URL. Both listener callbacks return false, so Glide goes on with its default
        // handling: on success it sets the image with a cross-fade, and on failure it leaves the
        // view to its error handling.
        Glide.with(context)
                .load(ConfigClass.CONNECTION_URL_NEW + items.get(holder.getAdapterPosition()).getLogo())
                .fitCenter()
                .crossFade()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model,
                                               Target<GlideDrawable> target,
                                               boolean isFirstResource) {


                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource,
                                                   String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache,
                                                   boolean isFirstResource) {


                        return false;
                    }
                })
                .into(holder.itemImg);

        // Both branches must set colors because RecyclerView reuses holders. Without the else, a
        // recycled card that was once highlighted would keep the primary background.
        if (items.get(holder.getAdapterPosition()).getNameEn().equals(carBrand)){

            holder.itemTxt.setTextColor(ContextCompat.getColor(context , R.color.colorWhite));
            holder.itemCard.setCardBackgroundColor(ContextCompat.getColor(context  , R.color.colorPrimary));

        }
        else {

            holder.itemTxt.setTextColor(ContextCompat.getColor(context , R.color.colorDarkGray));
            holder.itemCard.setCardBackgroundColor(ContextCompat.getColor(context  , R.color.colorWhite));
        }

        // The position is read again inside the click, so the listener gets the item at the
        // holder's current place, not the place it had when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (carBrandListener != null){

                    carBrandListener.carBrandListener(items.get(holder.getAdapterPosition()), items.get(holder.getAdapterPosition()).getNameEn());
                }


            }
        });



    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return items == null ? 0 : items.size();
    }

    public List<CarBrandRes> getItems() {
        return items;
    }

    /**
     * The list is only swapped. The caller must call a notify method for the visible rows to
     * change.
     */
    public void setItems(List<CarBrandRes> items) {
        this.items = items;
    }
}

/*
 * Lists the models of one car brand as rows that show a check mark and green styling on the model
 * already chosen in a shared CarTotalModel. The selection is matched by English name against
 * carTotalModel's CarModelRes. When nothing is chosen, every row is plain. A tap writes the tapped
 * model into that same CarTotalModel, wraps the brand fields and the full model list in a new
 * CarBrandRes, and hands both to the CarModelListener. The adapter does not refresh its own rows
 * after a tap.
 */
package com.welnetix.welnetix.Adapter.CarAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.CarListener.CarModelListener;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarBrandRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarMainRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarModelRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarTotalModel;
import com.welnetix.welnetix.R;

import java.util.List;

public class CarModelAdapter extends RecyclerView.Adapter<CarModelAdapter.ViewHolder>
{
    private List<CarModelRes> items ;
    private Context context ;
    /**
     * Shared selection state: onBindViewHolder reads it and the click handler mutates it in place.
     * Because the same instance goes to the listener, the listener sees the new model.
     */
    private CarTotalModel carTotalModel ;
    private CarMainRes carMainRes ;
    private CarModelListener carModelListener ;

    public CarModelAdapter(Context context , List<CarModelRes> items , CarTotalModel carTotalModel ,
                           CarModelListener carModelListener) {

        this.context = context;
        this.items = items;
        this.carTotalModel = carTotalModel ;
        this.carModelListener = carModelListener ;

    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView itemImg ;
        private PersianTextView itemTxt ;
        private View itemBorder ;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Reuses the compare feature row layout. Its border view is recolored to mark the
        // selection.
        View view= LayoutInflater.from(context).inflate(R.layout.layout_compare_feature_item,parent,false);
        ViewHolder holder= new ViewHolder(view);

        holder.itemTxt = (PersianTextView)view.findViewById(R.id.compare_feature_item_txt);
        holder.itemImg = (ImageView)view.findViewById(R.id.compare_feature_item_img);
        holder.itemBorder = view.findViewById(R.id.compare_feature_item_border);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {

        holder.itemTxt.setText(items.get(position).getName());

        // When no model has been chosen yet, every row gets the plain style from the else branch
        // below.
        if (carTotalModel.getCarModelRes() != null){

            if(items.get(holder.getAdapterPosition()).getNameEn().equals(
                    carTotalModel.getCarModelRes().getNameEn())){

                holder.itemImg.setImageResource(R.drawable.ic_check_circle_green_500_24dp);
                holder.itemTxt.setTextColor(ContextCompat.getColor(context , R.color.colorGreen));
                holder.itemBorder.setBackgroundColor(ContextCompat.getColor(context , R.color.colorGreen));

            }
            else {

                // This reset is needed for recycled rows, which may still show the check mark and
                // green colors from an earlier bind.
                holder.itemImg.setImageDrawable(null);
                holder.itemTxt.setTextColor(ContextCompat.getColor(context , R.color.colorMainText));
                holder.itemBorder.setBackgroundColor(ContextCompat.getColor(context , R.color.colorFullLightGray));

            }
        }
        else{

            holder.itemImg.setImageDrawable(null);
            holder.itemTxt.setTextColor(ContextCompat.getColor(context , R.color.colorMainText));
            holder.itemBorder.setBackgroundColor(ContextCompat.getColor(context , R.color.colorFullLightGray));

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The model is stored before the listener is called, so the listener receives a
                // CarTotalModel that already names the tapped model. The CarBrandRes is rebuilt
                // from carTotalModel's brand name, English name and logo, with this adapter's
                // whole list as its models.
                if (carModelListener != null && carTotalModel != null){

                    CarBrandRes carBrandRes = new CarBrandRes(carTotalModel.getBrandName() , carTotalModel.getBrandEn() , 0 , carTotalModel.getCarLogo() , items);
                    carTotalModel.setCarModelRes(new CarModelRes(items.get(holder.getAdapterPosition()).getName() , items.get(holder.getAdapterPosition()).getNameEn()));
                    carModelListener.carModelListener(carTotalModel , carBrandRes);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }
}

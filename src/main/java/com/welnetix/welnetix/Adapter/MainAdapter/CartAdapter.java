/*
 * Shows the user's insurance orders as RecyclerView rows, one per CartModel. Each row shows order
 * type, company, car model, tracking code, date, state and payment method, with the company logo
 * loaded by Glide. A row tap branches on payment: paid orders open StaticActivity on the order
 * detail page, unpaid ones are handed to the DoubleStringClickListener with the order's uid and
 * state.
 */
package com.welnetix.welnetix.Adapter.MainAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Activity.StaticActivity;
import com.welnetix.welnetix.Config.ConfigClass;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.DoubleStringClickListener;
import com.welnetix.welnetix.Model.CartModel.CartModel;
import com.welnetix.welnetix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class CartAdapter  extends RecyclerView.Adapter<CartAdapter.ViewHolder> {


    private Context context ;

    private List<CartModel> items ;

    /**
     * When null, row taps do nothing at all, for paid orders too.
     */
    private DoubleStringClickListener stringClickListener ;

    public CartAdapter(Context context ,  List<CartModel> items , DoubleStringClickListener stringClickListener  ) {
        this.context = context ;
        this.items = items ;
        this.stringClickListener = stringClickListener ;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row and caches its views in the holder for reuse on every bind.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_cart_item ,parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.headerTxt = (PersianTextView) view.findViewById(R.id.cart_item_header_txt) ;
        holder.insuranceCompanyTxt = (PersianTextView) view.findViewById(R.id.cart_item_company_txt) ;
        holder.carCompanyTxt = (PersianTextView) view.findViewById(R.id.cart_item_car_txt) ;
        holder.payWayTxt = (PersianTextView) view.findViewById(R.id.cart_item_pay_way_txt) ;
        holder.trackCodeTxt = (PersianTextView) view.findViewById(R.id.cart_item_track_code_txt) ;
        holder.dateOrderTxt = (PersianTextView) view.findViewById(R.id.cart_item_order_date_txt) ;
        holder.statusBtn = (PersianButton) view.findViewById(R.id.cart_item_status_btn) ;
        holder.carCompanyImg = (ImageView) view.findViewById(R.id.cart_item_car_img) ;
        holder.insuranceCompanyImg = (ImageView) view.findViewById(R.id.cart_item_insurance_company_img) ;
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Fields are read through getAdapterPosition, the holder's current position in the
        // adapter.
        holder.headerTxt.setText(items.get(holder.getAdapterPosition()).getType());
        holder.insuranceCompanyTxt.setText(items.get(holder.getAdapterPosition()).getCompany());
        holder.carCompanyTxt.setText(items.get(holder.getAdapterPosition()).getCarModel());
        holder.trackCodeTxt.setText(MainActivity.changeEnglishNumToPer(context ,items.get(holder.getAdapterPosition()).getTrackingCode()));
        // Dashes in the created date become slashes, then the text goes through
        // MainActivity.changeEnglishNumToPer.
        holder.dateOrderTxt.setText(MainActivity.changeEnglishNumToPer(context ,items.get(holder.getAdapterPosition()).getCreatedDate().replace("-","/")));
        holder.statusBtn.setText(items.get(holder.getAdapterPosition()).getStateFa());

        if(items.get(holder.getAdapterPosition()).isPaid()){
            holder.payWayTxt.setText(items.get(holder.getAdapterPosition()).getPayWay());
        }else{
            holder.payWayTxt.setText(items.get(holder.getAdapterPosition()).getPayWay());
        }

        // Logo path is appended to ConfigClass.CONNECTION_URL_NEW; the listener returns false in
        // both cases, leaving success and failure to Glide's default handling.
        Glide.with(context).load(ConfigClass.CONNECTION_URL_NEW+items.get(holder.getAdapterPosition()).getCompanyLogo()).fitCenter()
                .crossFade().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(holder.insuranceCompanyImg) ;

        // Position is read at click time, so the tap acts on the order the row shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stringClickListener != null){

                    // Paid orders open the detail screen with uId, payStatus true and the
                    // orderDetail slug.
                    if(items.get(holder.getAdapterPosition()).isPaid()){
                        Intent intent = new Intent(context , StaticActivity.class);
                        intent.putExtra("uId" , items.get(holder.getAdapterPosition()).getUid());
                        intent.putExtra("payStatus" , true);
                        intent.putExtra("staticSlug" , StaticActivity.staticSlug.orderDetail);
                        context.startActivity(intent);
                    }else{
                        // Unpaid orders pass uid and state to the listener for the caller to
                        // decide the next step.
                        stringClickListener.doubleStringListener(items.get(holder.getAdapterPosition()).getUid(),items.get(holder.getAdapterPosition()).getState());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        private PersianTextView headerTxt ;
        private PersianTextView insuranceCompanyTxt ;
        private PersianTextView carCompanyTxt ;
        private PersianTextView payWayTxt ;
        private PersianTextView trackCodeTxt ;
        private PersianTextView dateOrderTxt ;
        private PersianButton statusBtn ;
        private ImageView carCompanyImg ;
        private ImageView insuranceCompanyImg ;
    }

}

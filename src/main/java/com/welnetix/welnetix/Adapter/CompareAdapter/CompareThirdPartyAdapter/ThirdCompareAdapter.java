/*
 * Fills a RecyclerView with one card per third-party insurance comparison result, built from a
 * list of CompareThirdResponseModel items. onCreateViewHolder inflates the card and caches its
 * views in ViewHolder, and onBindViewHolder fills prices, discount, counts, the logo and a rating.
 * It also wires the card's buttons. Each item's detailStatus flag holds whether its detail section
 * is expanded, so the state lives in the model rather than the recycled view. Ordering is handed
 * to the ThirdCompareListener given to the constructor, and the FAQ button opens StaticActivity
 * directly.
 */
package com.welnetix.welnetix.Adapter.CompareAdapter.CompareThirdPartyAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Activity.StaticActivity;
import com.welnetix.welnetix.Config.ConfigClass;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.ThirdCompareListener;
import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdResponseModel;
import com.welnetix.welnetix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.DecimalFormat;
import java.util.List;

public class ThirdCompareAdapter extends RecyclerView.Adapter<ThirdCompareAdapter.ViewHolder> {

    /**
     * Backing list, shared with whoever passes it in or calls setItems; each model's detailStatus
     * is read and flipped here to track expansion per row.
     */
    private List<CompareThirdResponseModel> items ;

    private Context context ;

    /**
     * Receives the order button's click with the chosen company's data; it is called without a
     * null check, so it must be non-null before any order button is tapped.
     */
    private ThirdCompareListener thirdCompareListener ;


    public ThirdCompareAdapter(List<CompareThirdResponseModel> items , Context context , ThirdCompareListener thirdCompareListener) {
        this.items = items ;
        this.context = context ;
        this.thirdCompareListener = thirdCompareListener ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the card and looks up every child view once per holder, so binding only assigns
        // values.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_third_party_compare_item ,parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.basePriceTxt = (PersianTextView) view.findViewById(R.id.third_compare_item_base_price_txt) ;
        holder.priceTxt = (PersianTextView) view.findViewById(R.id.third_compare_item_price_txt) ;
        holder.portionTxt = (PersianTextView) view.findViewById(R.id.third_compare_item_portion_txt) ;
        holder.discountTxt = (PersianTextView) view.findViewById(R.id.third_compare_item_discount_txt) ;
        holder.mobileTxt = (PersianTextView) view.findViewById(R.id.third_compare_item_mobile_txt) ;
        holder.customerTxt = (PersianTextView) view.findViewById(R.id.third_compare_item_customer_txt) ;
        holder.satisfactionTxt = (PersianTextView) view.findViewById(R.id.third_compare_item_satisfaction_txt) ;
        holder.centerTxt = (PersianTextView) view.findViewById(R.id.third_compare_item_center_price_txt) ;
        holder.complaintTxt = (PersianTextView) view.findViewById(R.id.third_compare_item_complaint_txt) ;
        holder.logoImg = (ImageView) view.findViewById(R.id.third_compare_item_logo_img) ;
        holder.ratingBar = (RatingBar) view.findViewById(R.id.third_compare_item_ability_rate) ;
        holder.moreBtn = (PersianButton) view.findViewById(R.id.third_compare_item_more_btn) ;
        holder.lessBtn = (PersianButton) view.findViewById(R.id.third_compare_item_less_btn) ;
        holder.detailView = (RelativeLayout) view.findViewById(R.id.third_compare_item_detail_view) ;
        holder.saveOrder = (PersianButton) view.findViewById(R.id.third_compare_item_order_btn) ;
        holder.faqBtn = (PersianButton) view.findViewById(R.id.third_compare_item_faq_btn) ;
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Holders are recycled, so both branches set the detail view and button visibility
        // explicitly; otherwise a row reused from an expanded item would keep its old state.
        if(items.get(holder.getAdapterPosition()).isDetailStatus()){
            MainActivity.expand(holder.detailView);
            holder.moreBtn.setVisibility(View.GONE);
            holder.lessBtn.setVisibility(View.VISIBLE);
        }else{
            holder.detailView.setVisibility(View.GONE);
            holder.moreBtn.setVisibility(View.VISIBLE);
            holder.lessBtn.setVisibility(View.GONE);
        }

        // Groups digits in threes with no decimals, e.g. 1250000 formats as "1,250,000".
        DecimalFormat formatter = new DecimalFormat("###,###,###");

        // Formatted number is passed through MainActivity.changeEnglishNumToPer and then the
        // currency string is appended after a space.
        holder.basePriceTxt.setText(MainActivity.changeEnglishNumToPer(context,String.valueOf(formatter.format(items.get(position).getBaseTariff())))+ " "+context.getString(R.string.tumnan));
        holder.priceTxt.setText(MainActivity.changeEnglishNumToPer(context,String.valueOf(formatter.format(items.get(position).getTariff())))+ " "+context.getString(R.string.tumnan));
        holder.centerTxt.setText(MainActivity.changeEnglishNumToPer(context,String.valueOf(items.get(position).getBranchesNum())));
        holder.complaintTxt.setText(MainActivity.changeEnglishNumToPer(context,String.valueOf(items.get(position).getComplaintResponseTime()))+ " "+context.getString(R.string.day));
        holder.customerTxt.setText(MainActivity.changeEnglishNumToPer(context,String.valueOf(items.get(position).getComplaintOverShareRatio())));
        holder.portionTxt.setText(MainActivity.changeEnglishNumToPer(context,String.valueOf(items.get(position).getMarketShare())));
        holder.satisfactionTxt.setText(MainActivity.changeEnglishNumToPer(context,String.valueOf(items.get(position).getSatisfactionRate())));

        // Discount is base tariff minus tariff, e.g. 1,500,000 - 1,200,000 gives 300,000,
        // formatted like the prices; a tariff above the base gives a negative value.
        int discount  = items.get(position).getBaseTariff() - items.get(position).getTariff() ;

        holder.discountTxt.setText(MainActivity.changeEnglishNumToPer(context,formatter.format(discount))+ " "+context.getString(R.string.tumnan));

        // Shows a yes or no string for mobile compensation rather than a raw boolean.
        if(items.get(position).isHasMobileCompensation()) {
            holder.mobileTxt.setText(context.getString(R.string.has));
        }else{
            holder.mobileTxt.setText(context.getString(R.string.has_not));
        }

        // Logo path is appended to ConfigClass.CONNECTION_URL_NEW; both listener methods return
        // false, so Glide still does its own handling of the loaded image or the failure.
        Glide.with(context).load(ConfigClass.CONNECTION_URL_NEW+items.get(position).getCompanyLogo()).fitCenter().crossFade()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.logoImg) ;

        // Inverts the solvency level into stars: level 1 shows 5, level 5 shows 1.
        holder.ratingBar.setRating(6 - items.get(holder.getAdapterPosition()).getSolvencyLevel());

        // Tapping anywhere on the card toggles the detail section, choosing collapse or expand
        // from the model's current flag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(items.get(holder.getAdapterPosition()).isDetailStatus()){
                    MainActivity.collapse(holder.detailView);
                    holder.moreBtn.setVisibility(View.VISIBLE);
                    holder.lessBtn.setVisibility(View.GONE);
                }else{
                    MainActivity.expand(holder.detailView);
                    holder.moreBtn.setVisibility(View.GONE);
                    holder.lessBtn.setVisibility(View.VISIBLE);
                }

                // Flag is flipped after the animation so a later rebind of this row restores the
                // same state.
                items.get(holder.getAdapterPosition()).setDetailStatus(!items.get(holder.getAdapterPosition()).isDetailStatus());
            }
        });

        // Collapses the details and flips the flag; since this button is visible only while the
        // row is expanded, the flip sets it to false.
        holder.lessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.collapse(holder.detailView);
                holder.moreBtn.setVisibility(View.VISIBLE);
                holder.lessBtn.setVisibility(View.GONE);

                items.get(holder.getAdapterPosition()).setDetailStatus(!items.get(holder.getAdapterPosition()).isDetailStatus());

            }
        });

        holder.saveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes URL name, name, logo, cid and false for the row the holder currently
                // shows.
                thirdCompareListener.thirdCompareListener(items.get(holder.getAdapterPosition()).getCompanyUrlName() , items.get(holder.getAdapterPosition()).getCompanyName() , items.get(holder.getAdapterPosition()).getCompanyLogo() , items.get(holder.getAdapterPosition()).getCid() , false);
            }
        });

        holder.faqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens StaticActivity with the faq slug under the "staticSlug" extra.
                Intent intent = new Intent(context , StaticActivity.class) ;
                intent.putExtra("staticSlug", StaticActivity.staticSlug.faq) ;
                context.startActivity(intent) ;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the card's views, filled in by onCreateViewHolder; the fields are private but
     * reachable from the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        private PersianTextView basePriceTxt;
        private PersianTextView priceTxt;
        private PersianTextView portionTxt;
        private PersianTextView discountTxt;
        private PersianTextView mobileTxt;
        private PersianTextView customerTxt;
        private PersianTextView satisfactionTxt;
        private PersianTextView centerTxt;
        private PersianTextView complaintTxt;
        private ImageView logoImg;
        private RatingBar ratingBar ;
        private PersianButton moreBtn ;
        private PersianButton lessBtn ;
        private RelativeLayout detailView ;
        private PersianButton saveOrder ;
        private PersianButton faqBtn ;
    }

    /**
     * Replaces only the list reference; rows already on screen change only after the adapter is
     * notified.
     */
    public void setItems(List<CompareThirdResponseModel> items) {
        this.items = items;
    }
}

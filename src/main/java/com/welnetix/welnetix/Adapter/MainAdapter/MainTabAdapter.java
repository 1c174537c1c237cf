/*
 * Draws the main screen's horizontal insurance tabs and reports taps through a TabClickListener.
 * Highlighting runs in two modes: until setReLoadStatus(true) it follows initialItemNumber, and
 * after that it follows selectedItemNumber. A tap records the tapped position and passes the tab
 * number to the listener, but only a later rebind moves the highlight. The tab whose tabNumber is
 * 1 also shows a badge and a caption, and tapping position 1 logs a Firebase Analytics event.
 */
package com.welnetix.welnetix.Adapter.MainAdapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TabClickListener;
import com.welnetix.welnetix.Model.MainTabModel.MainTabModel;
import com.welnetix.welnetix.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class MainTabAdapter extends RecyclerView.Adapter<MainTabAdapter.TabHolder> {

    private Context context ;

    private List<MainTabModel> items ;

    private TabClickListener tabClickListener ;

    /**
     * False until the caller sets it; while false, the initialItemNumber styling runs on every
     * bind.
     */
    private boolean reLoadStatus ;

    /**
     * This flag is true only until the last item is bound for the first time. Until then, and on
     * every bind before the first reload, the highlight follows initialItemNumber.
     */
    private boolean firstViewStatus = true ;

    /**
     * Position highlighted before any reload, e.g. 2 styles the third tab as selected.
     */
    private int initialItemNumber ;

    /**
     * Position highlighted in reload mode; set by a tap or by setSelectedItemNumber.
     */
    private int selectedItemNumber = 0 ;

    private FirebaseAnalytics firebaseAnalytics ;




    public MainTabAdapter(List<MainTabModel> items , Context context, int initialItemNumber , TabClickListener tabClickListener) {
        this.items = items ;
        this.context = context ;
        this.tabClickListener = tabClickListener ;
        this.initialItemNumber = initialItemNumber ;
        // Analytics instance is fetched once here and used only for the tab-1 click event.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_insurance_tab_item ,parent, false);
        final TabHolder holder = new TabHolder(view);
        holder.mainView = (RelativeLayout) view.findViewById(R.id.main_tab_item_view) ;
        holder.tabImg = (ImageView) view.findViewById(R.id.home_tab_item_img) ;
        holder.tabTxt = (PersianTextView) view.findViewById(R.id.home_tab_item_txt) ;
        holder.installmentTxt = (PersianTextView) view.findViewById(R.id.main_tab_item_installment_txt) ;
        holder.badgeImg = (ImageView) view.findViewById(R.id.main_tab_item_badge) ;
        return holder;
    }

    @Override
    public void onBindViewHolder(final TabHolder holder, int position) {

        //Call First
        if(firstViewStatus || !reLoadStatus){

            // This pass styles only the initial tab as selected and every other tab as unselected.
            // It also restyles holders recycled while scrolling before any reload.
            if(position == initialItemNumber){
                holder.mainView.setBackgroundResource(R.drawable.main_tab_selected_background);
                holder.tabTxt.setTextColor(ContextCompat.getColor(context , R.color.colorWhite));
                holder.tabImg.setImageResource(items.get(position).getSelectedImgDir());
            }else{
                holder.tabImg.setImageResource(items.get(position).getImgDir());
                holder.tabTxt.setTextColor(ContextCompat.getColor(context , R.color.colorGray));
                holder.mainView.setBackgroundResource(R.drawable.main_tab_un_selected_background);
            }

            // Binding the last position ends the first pass; with five tabs, binding position 4
            // clears the flag.
            if(position == items.size() - 1){
                firstViewStatus = false ;
            }

        }

        // Decided by the model's tabNumber, not by position; INVISIBLE hides the badge but keeps
        // its space so tab sizes stay equal.
        if(items.get(holder.getAdapterPosition()).getTabNumber() == 1){
            holder.badgeImg.setVisibility(View.VISIBLE);
            holder.installmentTxt.setVisibility(View.VISIBLE);
            holder.installmentTxt.setText(R.string.nearly);
        }else{
            holder.badgeImg.setVisibility(View.INVISIBLE);
            holder.installmentTxt.setVisibility(View.INVISIBLE);
        }

        holder.tabTxt.setText(items.get(position).getTabTxt());

        // Resets the row to unselected first, then restyles only selectedItemNumber, so a recycled
        // holder never keeps an old highlight; if both modes run on one bind, this one wins.
        if(reLoadStatus){

            holder.mainView.setBackgroundResource(R.drawable.main_tab_un_selected_background);
            holder.tabTxt.setTextColor(ContextCompat.getColor(context , R.color.colorGray));
            holder.tabImg.setImageResource(items.get(position).getImgDir());

            if(position == selectedItemNumber){
                holder.mainView.setBackgroundResource(R.drawable.main_tab_selected_background);
                holder.tabTxt.setTextColor(ContextCompat.getColor(context , R.color.colorWhite));
                holder.tabImg.setImageResource(items.get(position).getSelectedImgDir());
            }
        }

        // The listener gets the tab's tabNumber, while selectedItemNumber stores the position; the
        // two can differ.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(tabClickListener != null){
                    selectedItemNumber = holder.getAdapterPosition() ;
                    tabClickListener.tabClickListener(items.get(holder.getAdapterPosition()).getTabNumber());

                     // Compares the position, not the tabNumber, before logging the
                     // "carBodyTabBtn" event.
                     if(selectedItemNumber == 1){
                         Bundle bundle = new Bundle() ;
                         bundle.putString("carBodyTabBtn" , "carBodyTabBtn");
                         firebaseAnalytics.logEvent("carBodyTabBtn", bundle);
                     }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<MainTabModel> items) {
        this.items = items;
    }

    /**
     * Setting true switches highlighting to selectedItemNumber once the first pass is done;
     * visible rows change only after the adapter is notified.
     */
    public void setReLoadStatus(boolean reLoadStatus) {
        this.reLoadStatus = reLoadStatus;
    }

    public void setSelectedItemNumber(int selectedItemNumber) {
        this.selectedItemNumber = selectedItemNumber;
    }

    public class TabHolder extends RecyclerView.ViewHolder {

        public TabHolder(View itemView) {
            super(itemView);
        }

        private ImageView tabImg ;
        private PersianTextView tabTxt ;
        private RelativeLayout mainView ;
        private PersianTextView installmentTxt ;
        private ImageView badgeImg ;

    }
}

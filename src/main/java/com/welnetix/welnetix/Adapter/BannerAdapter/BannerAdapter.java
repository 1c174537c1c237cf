package com.welnetix.welnetix.Adapter.BannerAdapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welnetix.welnetix.Config.ConfigClass;
import com.welnetix.welnetix.Interface.BannerInterface.BannerInterface;
import com.welnetix.welnetix.Interface.ClickListenerInterface.BannerClickListener;
import com.welnetix.welnetix.Model.InitialModel.InitialBannerModel;
import com.welnetix.welnetix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel pages. Each page is a card showing the banner image; the cards are kept by
 * position so ShadowTransformer can scale them and raise their elevation while swiping.
 */
public class BannerAdapter extends PagerAdapter implements BannerInterface {

    private BannerClickListener bannerClickListener;
    private Context context;
    private List<InitialBannerModel> items = new ArrayList<>();
    /**
     * Same length as items; a slot is null while its page is not instantiated.
     */
    private List<CardView> cardViews = new ArrayList<>();
    /**
     * This stays 0 until the first page is instantiated, so getBaseElevation returns 0 before
     * that.
     */
    private float baseElevation;

    public BannerAdapter(BannerClickListener bannerClickListener, Context context) {
        this.bannerClickListener = bannerClickListener;
        this.context = context;
    }

    /**
     * Both lists grow together, so positions in cardViews match positions in items.
     */
    public void addCardItem(InitialBannerModel item) {
        cardViews.add(null);
        items.add(item);
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // This returns null for pages not currently instantiated, so callers must check.
        return cardViews.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, container, false);
        container.addView(view);
        final InitialBannerModel item = items.get(position);
        CardView cardView = (CardView) view.findViewById(R.id.banner_item_card);
        ImageView img = (ImageView) view.findViewById(R.id.banner_item_img);

        // Relative image paths are served under the media base URL; full URLs are loaded as they are.
        String image = item.getImage();
        if (image != null) {
            // Any path containing "http" anywhere is loaded as it is; other paths get the media
            // base URL prepended.
            Glide.with(context).load(image.contains("http") ? image : ConfigClass.CONNECTION_URL_NEW + image)
                    .centerCrop().into(img);
        }

        // The first card's elevation from the layout becomes the base for all cards.
        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }
        // Sets the maximum elevation ShadowTransformer may raise the card to.
        cardView.setMaxCardElevation(baseElevation * MAX_ELEVATION_FACTOR);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerClickListener.bannerListener(item);
            }
        });
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The slot is cleared so the transformer does not touch a card that has been removed.
        cardViews.set(position, null);
    }
}

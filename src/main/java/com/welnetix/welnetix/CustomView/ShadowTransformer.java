package com.welnetix.welnetix.CustomView;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.welnetix.welnetix.Interface.BannerInterface.BannerInterface;

/**
 * Lifts the card in focus while the banner pager scrolls: its elevation grows from the base up to
 * base * MAX_ELEVATION_FACTOR and, with scaling on, it grows to 1.1 times its size. The two cards
 * in view share the effect by the scroll offset.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /**
     * With scaling on, a fully lifted card is 1 + 0.1 = 1.1 times its size.
     */
    private static final float MAX_SCALE_ADDITION = 0.1f;

    private ViewPager viewPager;
    private BannerInterface adapter;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, BannerInterface adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        // Registers itself as a page change listener so that onPageScrolled drives the lift;
        // transformPage adds nothing.
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
        int current = viewPager.getCurrentItem();
        // An index at or past the count, as with an empty adapter, skips the lift.
        if (current < adapter.getCount()) {
            lift(adapter.getCardViewAt(current), 1);
        }
    }

    /**
     * Cards never leave the pager's own layout, so the page itself is not moved here.
     */
    @Override
    public void transformPage(View page, float position) {

    }

    /**
     * position is the page at the left edge; offset is how far the page to its right has come in.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every card is set on each callback, so a card left behind by a fast swipe drops back to
        // rest.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i == position) {
                lift(adapter.getCardViewAt(i), 1 - positionOffset);
            } else if (i == position + 1) {
                lift(adapter.getCardViewAt(i), positionOffset);
            } else {
                lift(adapter.getCardViewAt(i), 0);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // fraction 0 leaves the card at rest, 1 lifts it fully
    private void lift(CardView cardView, float fraction) {
        // A card not yet created comes back null and is skipped.
        if (cardView == null) {
            return;
        }
        // Example: fraction 0.3 gives scale 1 + 0.1 * 0.3 = 1.03.
        float scale = scalingEnabled ? 1 + MAX_SCALE_ADDITION * fraction : 1;
        cardView.setScaleX(scale);
        cardView.setScaleY(scale);
        float base = adapter.getBaseElevation();
        // At fraction 0.5 the elevation sits halfway between base and base * MAX_ELEVATION_FACTOR.
        cardView.setCardElevation(base + base * (BannerInterface.MAX_ELEVATION_FACTOR - 1) * fraction);
    }
}

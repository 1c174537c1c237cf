/*
 * Contract for a source of card views: it reports how many cards exist, returns the card at a
 * given position and supplies a base elevation, and shares a constant elevation factor of 4.
 */
package com.welnetix.welnetix.Interface.BannerInterface;

import android.support.v7.widget.CardView;

public interface BannerInterface {

    int MAX_ELEVATION_FACTOR = 4;

    CardView getCardViewAt(int position);

    int getCount();

    float getBaseElevation();
}

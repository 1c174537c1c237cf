/*
 * Single-method callback that passes an InitialBannerModel to whoever implements it.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

import com.welnetix.welnetix.Model.InitialModel.InitialBannerModel;

public interface BannerClickListener {

    void bannerListener(InitialBannerModel initialBannerModel);
}

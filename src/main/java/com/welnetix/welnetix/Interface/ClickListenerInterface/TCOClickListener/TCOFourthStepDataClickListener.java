/*
 * Fourth-step TCO callback that passes a list of delivery time pass models, named here as special
 * offers, plus a fourth-step status flag.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener;

import com.welnetix.welnetix.Model.TCOModel.TCODeliveryTimePassModel;

import java.util.List;

public interface TCOFourthStepDataClickListener {

    void fourDataListener(List<TCODeliveryTimePassModel> tcoSpecialOfferPassModelList, boolean fourthStatus);
}

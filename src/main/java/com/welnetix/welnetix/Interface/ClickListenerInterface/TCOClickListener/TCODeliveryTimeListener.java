/*
 * Callback that passes a single TCO delivery time pass model to its implementer as one object.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener;

import com.welnetix.welnetix.Model.TCOModel.TCODeliveryTimePassModel;

public interface TCODeliveryTimeListener {

    void deliveryTimeListener(TCODeliveryTimePassModel tcoDeliveryTimePassModel);
}

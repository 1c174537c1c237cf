/*
 * Callback that passes a credit discount result from the TCO response models to its implementer.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener;

import com.welnetix.welnetix.Model.TCOModel.TCORes.TCOCreditDiscountRes;

public interface TCOCreditDiscountListener {

    void creditDiscountListener(TCOCreditDiscountRes tcoCreditDiscountRes);
}

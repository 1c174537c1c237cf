/*
 * Callback that passes a TCO payment request to its implementer.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener;

import com.welnetix.welnetix.Model.PaymentModel.TCOPayReq;

public interface TCOPayListener {

    void payListener(TCOPayReq tcoPayReq);
}

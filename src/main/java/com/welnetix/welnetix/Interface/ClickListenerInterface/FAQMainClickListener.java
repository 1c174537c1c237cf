/*
 * Callback that passes a single FAQ main result to its implementer.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

import com.welnetix.welnetix.Model.OtherModel.FAQMainRes;

public interface FAQMainClickListener {

    void faqMainListener(FAQMainRes res);
}

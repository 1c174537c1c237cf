/*
 * Third-step TCO callback that passes an address model together with a status flag.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener;

import com.welnetix.welnetix.Model.TCOModel.TCOAddressModel;

public interface TCOThirdStepClickListener {

    void thirdListener(TCOAddressModel tcoAddressModel, boolean status);
}

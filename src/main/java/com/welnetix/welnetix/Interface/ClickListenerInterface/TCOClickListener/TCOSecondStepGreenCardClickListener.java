/*
 * Second-step TCO callback that passes a green card image model together with a status flag.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener;

import com.welnetix.welnetix.Model.TCOModel.TCOImageGreenCardModel;

public interface TCOSecondStepGreenCardClickListener {

    void secondGreenCardListener(TCOImageGreenCardModel tcoImageGreenCardModel, boolean status);
}

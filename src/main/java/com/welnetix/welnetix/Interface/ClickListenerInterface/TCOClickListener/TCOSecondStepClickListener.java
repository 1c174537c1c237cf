/*
 * Second-step TCO callback that passes an image model together with a status flag.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener;

import com.welnetix.welnetix.Model.TCOModel.TCOImageModel;

public interface TCOSecondStepClickListener {

    void secondListener(TCOImageModel tcoImageModel, boolean status);
}

/*
 * Callback that passes a main car result together with a car brand target string.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.CarListener;

import com.welnetix.welnetix.Model.InitialModel.CarModel.CarMainRes;

public interface CarHeaderListener {

    void carHeaderListener(CarMainRes carMainRes, String carBrandTarget);
}

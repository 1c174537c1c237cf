/*
 * Callback that passes a car brand result together with a car model target string.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.CarListener;

import com.welnetix.welnetix.Model.InitialModel.CarModel.CarBrandRes;

public interface CarBrandListener {

    void carBrandListener(CarBrandRes carBrandRes, String carModelTarget);
}

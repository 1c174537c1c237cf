/*
 * Callback that passes a combined car model object together with a car brand result, so the
 * implementer receives both at once.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.CarListener;

import com.welnetix.welnetix.Model.InitialModel.CarModel.CarBrandRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarTotalModel;

public interface CarModelListener {

    void carModelListener(CarTotalModel carTotalModel, CarBrandRes carBrandRes);
}

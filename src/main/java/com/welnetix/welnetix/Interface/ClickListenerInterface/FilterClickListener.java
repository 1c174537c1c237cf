/*
 * Callback that passes a third-step compare request model to its implementer as one object.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

import com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel.CompareThirdRequestModel;

public interface FilterClickListener {

    void filterClickListener(CompareThirdRequestModel compareThirdRequestModel);
}

/*
 * First-step TCO callback that reports car id, user, mobile, policy type and address type strings.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener;

public interface TCOFirstStepClickListener {

    void firstListener(String carId, String user, String mobile, String policyType, String addressType);
}

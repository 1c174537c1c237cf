/*
 * Callback with no arguments, named for a delivery time action.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener;

public interface DeliveryTimeClickListener {

    void timeListener();
}

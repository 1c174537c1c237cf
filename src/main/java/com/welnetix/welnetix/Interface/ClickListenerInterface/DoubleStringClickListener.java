/*
 * Callback that reports a target string and a price filter string.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface DoubleStringClickListener {

    void doubleStringListener(String target, String priceFilter);
}

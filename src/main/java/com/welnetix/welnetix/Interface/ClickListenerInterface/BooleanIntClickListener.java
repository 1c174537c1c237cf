/*
 * Single-method callback that reports a position together with a boolean status.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface BooleanIntClickListener {

    void booleanIntClickListener(int position, boolean status);
}

/*
 * Callback that reports a target string along with a boolean status.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface StringAndStatusClickListener {

    void stringAndStatusClickListener(String target, boolean status);
}

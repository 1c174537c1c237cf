/*
 * Callback that reports a single boolean status to its implementer.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface StatusClickListener {

    void statusClickListener(boolean status);
}

/*
 * Callback that reports a tab position to its implementer.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface TabClickListener {

    void tabClickListener(int position);
}

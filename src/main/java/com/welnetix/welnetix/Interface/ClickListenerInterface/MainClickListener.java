/*
 * Callback that reports a key, a title, a position and a status.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface MainClickListener {

    void mainClickListener(String key, String title, int position, boolean status);
}

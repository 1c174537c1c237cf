/*
 * Callback that reports a result filter title and its position.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface ResultFilterClickListener {

    void resultFilterClickListener(String title, int position);
}

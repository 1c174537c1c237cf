/*
 * Callback that reports a title, a target string and an integer status.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface FragmentCallBackListener {

    void stringClickListener(String title, String target, int status);
}

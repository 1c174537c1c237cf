/*
 * Callback that reports a single target string to its implementer.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface StringClickListener {

    void stringClickListener(String target);
}

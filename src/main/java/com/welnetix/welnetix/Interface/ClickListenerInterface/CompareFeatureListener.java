/*
 * Callback that reports a key, a filter string and a position.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface CompareFeatureListener {

    void compareFeatureListener(String key, String filter, int position);
}

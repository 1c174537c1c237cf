/*
 * Callback that reports a sort key, a sort title and a sort order.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface SortClickListener {

    void sortClickListener(String sortKey, String sortTitle, String sortOrder);
}

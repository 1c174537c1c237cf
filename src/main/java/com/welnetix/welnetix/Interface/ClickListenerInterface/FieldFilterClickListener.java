/*
 * Callback that reports a position with an input field string and value.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface FieldFilterClickListener {

    void fieldClickListener(int position, String inputField, String inputValue);
}

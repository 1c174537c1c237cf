/*
 * Callback with no arguments that carries no data, only the fact that it fired.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface EmptyClickListener {

    void emptyClickListener();
}

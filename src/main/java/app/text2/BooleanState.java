/*
 * Holds a fixed boolean and serves it boxed as the state value, so getValue returns the same
 * Boolean on every call.
 */
package app.text2;

import runtime.MutableStateHolder;

public final class BooleanState implements MutableStateHolder {
    public final boolean enabled;

    public BooleanState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // runtime.MutableStateHolder
    public final Object getValue() {
        return Boolean.valueOf(this.enabled);
    }
}

/*
 * Builds one shared ValueBox at class load; its value is loaded only when emoji support is
 * configured, otherwise it is null.
 */
package app.text2;

import emoji.EmojiSupport;

import holders.ValueBox;

public final class StateDefaults {
    public static final ValueBox defaultState;

    static {
        ValueBox valueBox = new ValueBox(12, false);
        valueBox.value = EmojiSupport.isConfigured() ? valueBox.loadValue() : null;
        defaultState = valueBox;
    }
}

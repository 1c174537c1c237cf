/*
 * Event object carrying a text message, posted on EventBus after a login succeeds.
 */
package com.welnetix.welnetix.Fragment.ProfileFragment;

public class LogInEvent {
    public String mMessage;

    public LogInEvent(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}

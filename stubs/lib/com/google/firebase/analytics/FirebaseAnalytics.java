// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (needs Play services and a Google
// project): a local analytics service that keeps the logged events in memory for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;
    private static final List<LoggedEvent> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Keeps the event with a copy of its parameters.
     */
    public void logEvent(String name, Bundle params) {
        synchronized (loggedEvents) {
            // Any event name is kept here, while Firebase drops events whose names break its
            // naming rules.
            loggedEvents.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
        }
    }

    /**
     * The events logged so far, oldest first.
     */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }

    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}

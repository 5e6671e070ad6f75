/*
 * Stand-in for the analytics service: no analytics back end is part of this build. While the user
 * has analytics enabled in the settings, each event is written to the log instead.
 */
package com.mivorio.dev337735.app650069;

import android.support.v7.preference.PreferenceManager;
import android.util.Log;

public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String category, String action) {
        logEvent(category, action, null);
    }

    public static void logEvent(String category, String action, String label) {
        if (PreferenceManager.getDefaultSharedPreferences(MivorioApplication.getAppContext())
                .getBoolean("enable_analytics", false)) {
            Log.i(TAG, category + " / " + action + (label == null ? "" : " / " + label));
        }
    }
}

/*
 * Reports whether the consent key exists in the default shared preferences.
 */
package com.mivorio.dev337735.app650069;

import android.content.Context;
import android.support.v7.preference.PreferenceManager;

/**
 * Whether the user has already answered the analytics question.
 */
public final class AnalyticsConsent {
    /**
     * AnalyticsConsentChangeListener writes the answer under this key.
     */
    static final String KEY = "analytics_consent";

    private AnalyticsConsent() {
    }

    /**
     * Presence alone counts, so a stored false is an answer too.
     */
    public static boolean isSet(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(KEY);
    }
}

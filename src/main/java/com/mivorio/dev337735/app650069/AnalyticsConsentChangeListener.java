/*
 * Attached to the analytics checkbox, it copies the first change into the consent key and then
 * detaches, so only that first answer is recorded.
 */
package com.mivorio.dev337735.app650069;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

/**
 * Records the user's first answer to the analytics checkbox as their consent, then lets go.
 */
public class AnalyticsConsentChangeListener implements Preference.OnPreferenceChangeListener {
    private final PreferenceFragmentCompat fragment;

    public AnalyticsConsentChangeListener(PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast assumes a checkbox-style preference whose new value is a Boolean, and apply()
        // writes in the background.
        PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit()
                .putBoolean(AnalyticsConsent.KEY, (Boolean) newValue).apply();
        // Removing itself keeps later toggles from overwriting the recorded consent.
        preference.setOnPreferenceChangeListener(null);
        // Returning true lets the preference store its own new value as well.
        return true;
    }
}

/*
 * Builds the settings screen from the preferences XML, but only while FeatureFlags.isEnabled
 * returns true. The analytics checkbox gets a consent change listener only while no consent has
 * been recorded yet.
 */
package com.mivorio.dev337735.app650069;

import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        if (FeatureFlags.isEnabled()) {
            addPreferencesFromResource(R.xml.preferences);
            final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("enable_analytics");
            if (checkBoxPreference != null && PreferenceManager.getDefaultSharedPreferences(getActivity()) != null) {
                if (AnalyticsConsent.isSet(MivorioApplication.getInstance())) {
                    // Once consent is recorded, any listener is cleared, so toggling the box no
                    // longer runs consent handling.
                    checkBoxPreference.setOnPreferenceChangeListener(null);
                    return;
                }
                checkBoxPreference.setOnPreferenceChangeListener(new AnalyticsConsentChangeListener(this));
            }
        }
    }
}

package com.mivorio.dev337735.app650069;

import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public final void a() {
        if (FeatureFlags.isEnabled()) {
            // This throws unless a_4 is already set, so the method has to run after
            // super.onCreate.
            if (this.a_4 == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            final PreferenceScreen preferenceScreen = this.a_4.a(d_3, b());
            android.support.v7.preference.d manager = this.a_4;
            // Swap in the new screen and schedule binding only when it actually changed.
            boolean screenChanged = true;
            if (preferenceScreen == manager.c) {
                screenChanged = false;
            } else {
                if (manager.c != null) {
                    manager.c.l();
                }
                manager.c = preferenceScreen;
            }
            // A null or unchanged screen posts nothing. The hasMessages check keeps message 1 from
            // being queued twice.
            if (screenChanged && preferenceScreen != null) {
                b = true;
                if (c && !e.hasMessages(1)) {
                    e.obtainMessage(1).sendToTarget();
                }
            }
            final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) a("enable_analytics");
            if (checkBoxPreference != null && android.support.v7.preference.d.a(getActivity()) != null) {
                // Once consent is recorded, no change listener is attached and the method returns
                // early.
                if (AnalyticsConsent.isSet(MivorioApplication.getInstance())) {
                    checkBoxPreference.g();
                    return;
                }
                checkBoxPreference.m = new AnalyticsConsentChangeListener(this);
            }
        }
    }
}

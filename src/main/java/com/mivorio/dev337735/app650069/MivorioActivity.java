/*
 * Abstract base screen. Subclasses supply the content layout, title and ad choices through the
 * abstract hooks, and may override the empty defaults for the banner, deferral and content
 * loading.
 */
package com.mivorio.dev337735.app650069;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base class of the app's screens. onCreate sets the content view from setContentLayout() and the
 * title from getActivityTitle(); the other hooks are called where their names say.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    // Shared element transitions are off unless a screen turns them on.
    protected boolean useSharedElementTransitions = false;
    // Set once a deferred load may run after all.
    protected boolean deferralCleared = false;

    public abstract String[] getActivityClassNames();

    protected abstract String getIndexTitle();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowAds();

    protected abstract boolean shouldShowInterstitial();

    protected abstract void setContentLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentLayout must call setContentView; views can be looked up only after it returns.
        setContentLayout();
        setTitle(getActivityTitle());
    }

    /**
     * Loads the ad banner when this screen shows ads.
     */
    protected void initializeContent() {
        // A screen whose shouldShowAds is false never reaches loadAdBanner from here.
        if (shouldShowAds()) {
            loadAdBanner();
        }
    }

    /**
     * Screens that show a banner add it here.
     */
    public void loadAdBanner() {
    }

    /**
     * No screen defers its content unless it says so.
     */
    protected boolean isLoadDeferred(Activity activity) {
        return false;
    }

    /**
     * Fills the screen's content once its views exist.
     */
    protected void loadContent() {
    }

    public static class InterstitialAdPolicy {
        /**
         * The placement "none" never shows an interstitial, and this build has no interstitial
         * ad service for any other placement.
         */
        public boolean shouldShow(Context context, String placement) {
            return false;
        }
    }
}

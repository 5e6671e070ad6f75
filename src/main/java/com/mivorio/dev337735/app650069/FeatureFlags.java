/*
 * Fixed on/off switches returned as constants.
 */
package com.mivorio.dev337735.app650069;

/**
 * Features switched on or off for the whole app.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    // The settings screen loads its preferences only while this is on.
    public static boolean isEnabled() {
        return true;
    }

    /**
     * Always false as coded, so wallpaper stays available.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}

/*
 * Asks the package manager whether any activity handles attaching an image or setting a wallpaper,
 * and starts the system wallpaper picker on request.
 */
package com.mivorio.dev337735.app650069;

import android.app.Activity;
import android.content.Intent;

/**
 * What the device offers for setting a wallpaper besides this app's own copy.
 */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    // Some app takes a photo through ATTACH_DATA.
    public static boolean canUsePicker() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    // The system's own wallpaper picker is there.
    public static boolean hasFallback() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void applyFallback(Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing handles the intent, so call
        // hasFallback first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        // Uses the application context, so MivorioApplication must already be created.
        return intent.resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }
}

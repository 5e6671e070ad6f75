/*
 * Static helpers for dashboard menus: one reads the manifest theme, the other opens the settings
 * fragment.
 */
package com.mivorio.dev337735.app650069;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Handles the options menu items that every dashboard shares.
 */
public final class MenuActionHandler {
    private MenuActionHandler() {
    }

    /**
     * The theme the manifest gives the application.
     */
    public static int getThemeId(Context context) {
        // Zero when the manifest sets no application theme.
        return context.getApplicationInfo().theme;
    }

    /**
     * Settings shows the preferences over the current screen, and back returns from them. Any
     * other item is not handled here.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        // The cast needs a FragmentActivity. The fragment replaces whatever fills
        // android.R.id.content, and the back-stack entry lets back remove it again. commit() runs
        // later on the main thread.
        if (item.getItemId() == R.id.settings) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MivorioPreferencesFragment())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        // False tells the caller to handle the item itself.
        return false;
    }
}

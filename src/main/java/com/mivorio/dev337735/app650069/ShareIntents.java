/*
 * Builds the share chooser for the app itself.
 */
package com.mivorio.dev337735.app650069;

import android.app.Activity;
import android.content.Intent;

public final class ShareIntents {
    private ShareIntents() {
    }

    /**
     * A chooser for a plain-text message that names the app and links to its store page.
     */
    public static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The link ends with the running package name.
        intent.putExtra(Intent.EXTRA_TEXT, appName + " https://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        // The chooser wraps the send intent; its title comes from the share_using string.
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}

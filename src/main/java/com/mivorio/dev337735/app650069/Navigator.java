/*
 * Single entry point for starting activities; it passes the intent to the given activity
 * unchanged.
 */
package com.mivorio.dev337735.app650069;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    private Navigator() {
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}

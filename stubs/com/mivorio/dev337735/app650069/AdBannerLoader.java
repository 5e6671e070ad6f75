/*
 * Stand-in for the ad service: no ad network is part of this build. It puts a plain placeholder
 * banner into the layout that the app reserves for an ad.
 */
package com.mivorio.dev337735.app650069;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdBannerLoader {
    private AdBannerLoader() {
    }

    public static void loadBanner(Activity activity, LinearLayout layout) {
        showPlaceholder(activity, layout, "Ad banner placeholder");
    }

    public static void loadContentAd(Activity activity, LinearLayout layout) {
        showPlaceholder(activity, layout, "Content ad placeholder");
    }

    // A placeholder has nothing to reload.
    public static void refresh() {
    }

    private static void showPlaceholder(Activity activity, LinearLayout layout, String text) {
        if (layout == null) {
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText(text);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        banner.setPadding(0, 24, 0, 24);
        layout.removeAllViews();
        layout.addView(banner);
    }
}

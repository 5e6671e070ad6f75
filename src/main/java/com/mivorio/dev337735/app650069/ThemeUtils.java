/*
 * Reads the current orientation and the display's real height from a Context.
 */
package com.mivorio.dev337735.app650069;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.WindowManager;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static boolean isLandscape(Context context) {
        // Square or undefined orientations count as not landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The display's full height in pixels, system bars included.
     */
    public static int getRealHeight(Context context) {
        // getRealSize below reports the whole display, unlike getSize, which leaves out system
        // decorations.
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size.y;
    }
}

/*
 * Reads the activity's display metrics to report the screen's width and height in pixels, and its
 * width in dp. The dp value is the pixel width divided by the display density.
 */
package com.fenvetec.yaiqt.celia.c;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of the activity's display, in pixels or dp.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static float getScreenWidthDp(Activity activity) {
        return pxToDp(activity, getScreenWidth(activity));
    }

    public static float pxToDp(Activity activity, int px) {
        // Plain division with no rounding, so the fraction is kept: 1080 px at density 3.0 gives
        // 360.0 dp, and 1080 px at density 2.75 gives about 392.7 dp.
        return px / metrics(activity).density;
    }
}

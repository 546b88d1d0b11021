/*
 * Reads the default display's metrics through the activity's window manager and returns their
 * width in pixels.
 */
package com.lannofen.dongfnagjian.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size.
 */
public class DisplayUtil {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}

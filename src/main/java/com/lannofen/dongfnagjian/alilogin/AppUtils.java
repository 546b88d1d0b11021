/*
 * Converts between dp and pixels using the display density, and reads the screen width and height
 * in pixels from the default display.
 */
package com.lannofen.dongfnagjian.alilogin;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {

    //屏幕的dp转像素的dp，在不同手机上使用确保占屏幕比例一致
    public static int dp2px(Context context, float dpValue) {
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // If the density cannot be read, the dp value comes back unchanged, as if the density
            // were 1.
            return (int)dpValue;
        }

        // Adding 0.5 before the int cast rounds non-negative results to the nearest integer; for
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int)(dpValue * density + 0.5F);
    }
    //屏幕的像素转屏幕的dp
    public static int px2dp(Context context, float pxValue) {
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int)pxValue;
        }

        // For example, 100px at density 3 gives 33.33 + 0.5, which truncates to 33.
        return (int)(pxValue / density + 0.5F);
    }
    //获得屏幕的宽
    public static int getPhoneWidthPixels(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Without a WindowManager, the metrics stay as freshly constructed and are returned
        // unfilled.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels;
    }
    //获得屏幕的高
    public static int getPhoneHeightPixels(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.heightPixels;
    }
}

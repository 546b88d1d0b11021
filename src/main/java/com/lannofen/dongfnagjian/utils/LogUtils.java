package com.lannofen.dongfnagjian.utils;

import android.util.Log;

/**
 * Logging with the app's tag.
 */
public class LogUtils {
    private static final String TAG = "dongfnagjian";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

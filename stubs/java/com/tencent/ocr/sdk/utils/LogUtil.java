/** Stand-in for the OCR SDK's LogUtil: writes to the Android log. */
package com.tencent.ocr.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static class LogHolder {
        public static final LogUtil INSTANCE = new LogUtil();
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

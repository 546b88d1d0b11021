/** Stand-in for the OCR SDK's progress log: writes to the Android log. */
package com.tencent.ocr.sdk.utils.log;

import android.util.Log;

public class LogUtil {
    public static final LogUtil instance = new LogUtil();

    public void progressINFOR(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void progressERROR(String tag, String msg) {
        Log.e(tag, msg);
    }
}

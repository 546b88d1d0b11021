/**
 * Stand-in for the Tencent "could" component's CommonUtils: the screen size, and the OCR upload,
 * which fails at once because there is no OCR cloud here.
 */
package com.tencent.could.component.common.eventreport.utils;

import android.app.Activity;
import android.graphics.Point;

import com.tencent.ocr.sdk.net.UploadClient;

import java.io.IOException;

public class CommonUtils {
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static void uploadImage(String base64Image, UploadClient client) throws IOException {
        if (client != null && client.callback != null) {
            client.callback.a("OCR service not reachable");
        }
    }
}

/** Stand-in for the OCR SDK's ResultOcrEntityUtil: hands a scan result to the entity listener, then ends the task. */
package com.tencent.ocr.sdk.utils;

import com.tencent.ocr.sdk.common.ISdkOcrEntityResultListener;
import com.tencent.ocr.sdk.common.OcrTaskHolder;
import com.tencent.ocr.sdk.common.OcrType;

public class ResultOcrEntityUtil {
    public static void doDecodeResultString(OcrType ocrType, String response, String imageData) {
        ISdkOcrEntityResultListener listener = OcrTaskHolder.TaskHolder.INSTANCE.ocrEntityResultListener;
        if (listener != null) {
            listener.onProcessSucceed(ocrType, response, imageData);
        }
        OcrTaskHolder.TaskHolder.INSTANCE.reset();
    }
}

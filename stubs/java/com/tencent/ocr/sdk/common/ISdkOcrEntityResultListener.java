/** Stand-in for the OCR SDK's ISdkOcrEntityResultListener: the outcome of a scan, for callers that want it by card type. */
package com.tencent.ocr.sdk.common;

public interface ISdkOcrEntityResultListener {
    void onProcessFailed(String errorCode, String message, String requestId);

    void onProcessSucceed(OcrType ocrType, String response, String srcBase64Image);
}

/** Stand-in for the OCR SDK's ISDKKitResultListener: the raw outcome of a scan. */
package com.tencent.ocr.sdk.common;

public interface ISDKKitResultListener {
    void onProcessFailed(String errorCode, String message, String requestId);

    void onProcessSucceed(String response, String srcBase64Image, String requestId);
}

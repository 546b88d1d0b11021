/** Stand-in for the OCR SDK's OcrTaskHolder: the one running scan task, its settings and listeners. */
package com.tencent.ocr.sdk.common;

import java.lang.ref.WeakReference;

public class OcrTaskHolder {
    public OcrModeType ocrSdkWorkMode = OcrModeType.OCR_DETECT_AUTO_MANUAL;
    public OcrSDKConfig ocrConfig = new OcrSDKConfig();
    public OcrType ocrType = OcrType.IDCardOCR_FRONT;
    public CustomConfigUi customConfigUi;
    public ISDKKitResultListener sdkKitResultListener;
    public ISDKKitResultListener resultListener;
    public ISdkOcrEntityResultListener ocrEntityResultListener;
    public WeakReference<?> contextRef;

    public static class Holder {
        public static final OcrTaskHolder instance = new OcrTaskHolder();
    }

    public static class TaskHolder {
        public static final OcrTaskHolder INSTANCE = Holder.instance;
    }

    /** Ends the task: drops its listeners and context. */
    public void reset() {
        sdkKitResultListener = null;
        resultListener = null;
        ocrEntityResultListener = null;
        customConfigUi = null;
        contextRef = null;
    }
}

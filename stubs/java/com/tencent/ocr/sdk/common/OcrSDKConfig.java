/** Stand-in for the OCR SDK's OcrSDKConfig: the settings of one scan. */
package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.OcrSetting;

public class OcrSDKConfig {
    public OcrSetting ocrSetting = new OcrSetting();
}

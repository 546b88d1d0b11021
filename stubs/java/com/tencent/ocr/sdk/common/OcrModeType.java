/** Stand-in for the OCR SDK's OcrModeType: the detection mode, named as the Youtu work mode. */
package com.tencent.ocr.sdk.common;

public enum OcrModeType {
    OCR_DETECT_AUTO_MANUAL("YT_FW_OCR_TYPE");

    private final String value;

    OcrModeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/** Stand-in for the OCR SDK's OcrSetting: the detection settings handed to the Youtu framework as JSON (none are set here). */
package com.tencent.ocr.sdk.entity;

public class OcrSetting {
}

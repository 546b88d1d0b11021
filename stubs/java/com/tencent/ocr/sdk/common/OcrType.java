/** Stand-in for the OCR SDK's OcrType: what kind of card is scanned. */
package com.tencent.ocr.sdk.common;

public enum OcrType {
    IDCardOCR_FRONT, IDCardOCR_BACK, BankCardOCR, BusinessCardOCR, MLIdCardOCR
}

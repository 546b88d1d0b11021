/** Stand-in for the OCR SDK's OcrRequestCallback: marks the fragment that receives an OCR request's result. */
package com.tencent.ocr.sdk.net;

public interface OcrRequestCallback {
}

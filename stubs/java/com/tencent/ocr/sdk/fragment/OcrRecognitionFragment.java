/** Stand-in for the OCR SDK's OcrRecognitionFragment: receives the OCR request's result for its detect fragment. */
package com.tencent.ocr.sdk.fragment;

import android.app.Fragment;

import com.tencent.ocr.sdk.net.OcrRequestCallback;

public class OcrRecognitionFragment extends Fragment implements OcrRequestCallback {
    public OcrDetectFragment detectFragment;
}

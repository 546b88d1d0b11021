/** Stand-in for the OCR SDK's CropFinishTask: deletes the cropped photo once it has been read. */
package com.tencent.ocr.sdk.fragment;

import java.io.File;

public class CropFinishTask implements Runnable {
    private final OcrDetectFragment fragment;

    public CropFinishTask(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.uriTempFile != null && fragment.uriTempFile.getPath() != null) {
            new File(fragment.uriTempFile.getPath()).delete();
        }
    }
}

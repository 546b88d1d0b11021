/** Stand-in for the OCR SDK's FocusTimerTask: starts detection if the camera has not focused in time. */
package com.tencent.ocr.sdk.fragment;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class FocusTimerTask extends TimerTask {
    private final OcrDetectFragment fragment;
    private final Timer timer;

    public FocusTimerTask(OcrDetectFragment fragment, Timer timer) {
        this.fragment = fragment;
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.cancel();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.autoDetectEnabled && fragment.getActivity() != null) {
                    OcrDetectFragment.setAutoDetectEnabled(fragment, false);
                    fragment.initFramework();
                }
            }
        });
    }
}

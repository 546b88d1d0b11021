/** Stand-in for the OCR SDK's FrameworkEventTask: shows a Youtu framework event's tip ("ui_tips") on the mask. */
package com.tencent.ocr.sdk.fragment;

import java.util.HashMap;

public class FrameworkEventTask implements Runnable {
    private final OcrDetectFragment fragment;
    private final HashMap<String, Object> event;

    public FrameworkEventTask(OcrDetectFragment fragment, HashMap<String, Object> event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        Object tips = event.get("ui_tips");
        if (tips != null && fragment.maskView != null) {
            fragment.maskView.setMaskTips(tips.toString());
        }
    }
}

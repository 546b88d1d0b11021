/*
 * Returns the scan to automatic mode: clearing manualCapture and frameCaptured lets the preview
 * callback resume feeding frames, the framework pipeline is reset so detection starts over, and
 * any timeout dialog is closed.
 */
package com.tencent.ocr.sdk.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.youtu.ytframework.framework.YtSDKKitFramework;

public class ResetClickListener implements View.OnClickListener {
    //持有外部类对象引用
    public final OcrDetectFragment fragment;

    // 构造方法初始化外部类对象
    public ResetClickListener(OcrDetectFragment fg) {
        this.fragment = fg;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        OcrDetectFragment.setManualCapture(this.fragment, false);
        OcrDetectFragment.setFrameCaptured(this.fragment, false);
        YtSDKKitFramework.getInstance().reset();
        OcrDetectFragment.dismissDialog(this.fragment, this.fragment.timeoutDialog);
    }

}

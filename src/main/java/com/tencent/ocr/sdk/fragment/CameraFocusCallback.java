/*
 * Autofocus completion handler used by focusCamera: whatever the result, it clears the fragment's
 * isFocusing flag so another focus pass can be started, and logs whether focusing succeeded.
 */
package com.tencent.ocr.sdk.fragment;

import android.hardware.Camera;

import com.tencent.ocr.sdk.utils.log.LogUtil;

public class CameraFocusCallback implements Camera.AutoFocusCallback {

    //持有外部类对象引用
    public final OcrDetectFragment fragment;

    // 构造方法初始化外部类对象
    public CameraFocusCallback(OcrDetectFragment fg) {
        this.fragment = fg;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        OcrDetectFragment.setFocusing(this.fragment, false);
        LogUtil.instance.progressINFOR("OcrDetectFragment", "cameraFocus focus: " + success);
    }
}

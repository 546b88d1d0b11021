/*
 * Feeds each camera preview frame, with the current preview size, into the detection state
 * machine, but only while automatic detection is active: frames stop once frameCaptured is set and
 * are skipped entirely in manual mode.
 */
package com.tencent.ocr.sdk.fragment;

import android.hardware.Camera;

import com.tencent.youtu.ytframework.framework.YtFSM;

public class CameraPreviewCallback implements Camera.PreviewCallback {

    //持有外部类对象引用
    public final OcrDetectFragment fragment;


    // 构造方法初始化外部类对象
    public CameraPreviewCallback(OcrDetectFragment fg) {
        this.fragment = fg;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (fragment.frameCaptured) { //已经拍到合格的照片
            return;
        }

        if (!fragment.manualCapture) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // 自动模式下，实时喂数据
            YtFSM.getInstance().update(data, size.width, size.height, 1);
        }
    }
}

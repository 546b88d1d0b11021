/*
 * Drives the camera through the preview surface's lifecycle for an OcrDetectFragment:
 * surfaceCreated opens and configures a camera, surfaceChanged attaches the surface and starts
 * preview, and surfaceDestroyed stops preview and releases the camera. The three methods share
 * state only through the fragment's public fields (camera, cameraId, rotateTag, cameraReady,
 * isDefaultMode). The fragment passed in must therefore be an OcrDetectFragment, or each cast
 * throws. Preview can only start once surfaceCreated has stored an open camera, which the null
 * check in surfaceChanged relies on.
 */
package com.tencent.ocr.sdk.holder;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.tencent.ocr.sdk.common.CameraUtils;
import com.tencent.ocr.sdk.fragment.BaseOcrFragment;
import com.tencent.ocr.sdk.fragment.CameraPreviewCallback;
import com.tencent.ocr.sdk.fragment.OcrDetectFragment;
import com.tencent.ocr.sdk.utils.LogUtil;
import com.tencent.youtu.ytframework.framework.YtFSM;

import java.util.Iterator;

/**
 * 相机视图回调
 */

public class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public SurfaceHolder surfaceHolder;
    public static final String TAG = CameraSurfaceCallback.class.getSimpleName();

    /**
     * Held as the base type but cast to OcrDetectFragment in every callback.
     */
    public BaseOcrFragment fragment;

    public CameraSurfaceCallback(BaseOcrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
        LogUtil.LogHolder.INSTANCE.d(TAG, "surfaceChanged");

        // Returns early when the stored holder has no surface, so preview is never started without
        // a target to draw into.
        if (surfaceHolder.getSurface() == null)
            return;
        OcrDetectFragment detectFragment = (OcrDetectFragment) fragment;
        // 预览开始
        try {
            if (detectFragment.camera != null) {
                LogUtil.LogHolder.INSTANCE.d("OcrDetectFragment", "start preview, is previewing");
                // The preview callback is registered before the display is set and preview starts,
                // so frames reach CameraPreviewCallback from the start; any failure here is only
                // printed and leaves preview stopped.
                detectFragment.camera.setPreviewCallback(new CameraPreviewCallback(detectFragment));
                detectFragment.camera.setPreviewDisplay(holder);
                detectFragment.camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtil.LogHolder.INSTANCE.d(TAG, "surfaceCreated");

        OcrDetectFragment detectFragment = (OcrDetectFragment) fragment;
        //打开相机
        try {
            int cameraIndex = 0;
            // Cleared at the start of each open attempt; this method never sets it back to true.
            detectFragment.cameraReady = false;
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras < 1) {
                LogUtil.LogHolder.INSTANCE.e("OcrDetectFragment", "no camera device found");
            } else if (1 != numberOfCameras) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (; cameraIndex < numberOfCameras; cameraIndex++) {
                    Camera.getCameraInfo(cameraIndex, info);
                    // 使用第一个后置摄像头
                    if (info.facing == 0) {
                        detectFragment.camera = Camera.open(cameraIndex);
                        detectFragment.cameraId = cameraIndex;
                        int rotation = CameraUtils.getCameraRotation(detectFragment.getActivity().getApplicationContext(), detectFragment.cameraId);
                        // Maps the orientation in degrees to a tag: 90 gives 7, 180 gives 3, 270
                        // gives 5, and anything else, such as 0, gives 1; only this branch sets
                        // rotateTag.
                        detectFragment.rotateTag = rotation == 90 ? 7 : rotation == 180 ? 3 : rotation == 270 ? 5 : 1;
                        break;
                    }
                }
            } else {
                LogUtil.LogHolder.INSTANCE.d("OcrDetectFragment",
                        "\u53ea\u6709\u4e00\u4e2a\u53ef\u65cb\u8f6c\u6444\u50cf\u5934There is only one revolving camera.");
                // A single camera is opened at index 0 whichever way it faces, without setting
                // rotateTag.
                detectFragment.camera = Camera.open(0);
                detectFragment.cameraId = 0;
            }
            if (detectFragment.camera != null) {
                if (detectFragment.modeType == 0) {
                    detectFragment.isDefaultMode = true;
                }
                Camera.Parameters parameters = detectFragment.camera.getParameters();
                // 取第一个出现的1920x1080或1280x720预览尺寸
                Iterator<Camera.Size> iterator = parameters.getSupportedPreviewSizes().iterator();
                Camera.Size size;
                Camera.Size fallbackSize;
                // Stops at the first size that is either 1920x1080 or 1280x720, so for supported
                // sizes [640x480, 1280x720, 1920x1080] it picks 1280x720 even though 1920x1080
                // comes later.
                while (true) {
                    if (!iterator.hasNext()) {
                        fallbackSize = null;
                        size = null;
                        break;
                    }
                    size = iterator.next();
                    if (size.width == 1920 && size.height == 1080) {
                        fallbackSize = null;
                        break;
                    }
                    if (size.width == 1280 && size.height == 720) {
                        fallbackSize = size;
                        size = null;
                        break;
                    }
                }
                if (size == null) {
                    size = fallbackSize;
                }
                YtFSM.getInstance().setCameraSupperSize(size);
                parameters.setPreviewSize(size.width, size.height);
                // Parameters are written to the camera before the fragment applies its own
                // settings and before orientation is configured; a non-zero result from
                // configCameraOrientation aborts with a camera error.
                detectFragment.camera.setParameters(parameters);
                detectFragment.applyCameraParameters(parameters);
                if (CameraUtils.configCameraOrientation(detectFragment.getActivity().getApplicationContext(), detectFragment.camera, detectFragment.cameraId) != 0) {
                    detectFragment.handleCameraError("Camera setting failed", "", null);
                    return;
                }
                LogUtil.LogHolder.INSTANCE.d("[ocr-log]", "currentCamera init finish!");
                return;
            }
            detectFragment.handleCameraError("No available camera", "", null);
        } catch (Exception e) {
            // Any exception while opening or configuring, including one from the size or
            // orientation steps, is reported as an open failure with the exception message.
            detectFragment.handleCameraError("Open camera failed", "" + e.getMessage(), null);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogUtil.LogHolder.INSTANCE.d(TAG, "surfaceDestroyed");
        // Unregistering here stops this instance from receiving further events from the holder.
        surfaceHolder.removeCallback(this);
        // 停止预览
        OcrDetectFragment detectFragment = (OcrDetectFragment) fragment;
        Camera camera = detectFragment.camera;
        if (camera != null) {
            try {
                // Preview is stopped and both preview callbacks are cleared before release, so no
                // frame callback targets a released camera; a failure here is logged and release
                // still runs.
                camera.cancelAutoFocus();
                detectFragment.camera.stopPreview();
                detectFragment.camera.setOneShotPreviewCallback(null);
                detectFragment.camera.setPreviewCallback(null);
                LogUtil.LogHolder.INSTANCE.d("OcrDetectFragment", "stop preview, not previewing");
            } catch (Exception e) {
                LogUtil.LogHolder.INSTANCE.d("OcrDetectFragment", "Error setting camera preview: " + e.toString());
            }
            try {
                detectFragment.camera.release();
                detectFragment.camera = null;
            } catch (Exception e) {
                LogUtil.LogHolder.INSTANCE.d("OcrDetectFragment", "Error setting camera preview: " + e.toString());
            } finally {
                // The finally block nulls the field even if release throws, so later code sees no
                // camera.
                detectFragment.camera = null;
            }
        }
    }
}

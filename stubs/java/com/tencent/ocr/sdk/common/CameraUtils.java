/** Stand-in for the OCR SDK's CameraUtils: turns the camera preview to match the screen. */
package com.tencent.ocr.sdk.common;

import android.content.Context;
import android.hardware.Camera;
import android.view.WindowManager;

public class CameraUtils {
    /** Degrees the preview must turn clockwise to show upright. */
    public static int getCameraRotation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** 0 when the orientation was set, -1 when the camera refused it. */
    public static int configCameraOrientation(Context context, Camera camera, int cameraId) {
        try {
            camera.setDisplayOrientation(getCameraRotation(context, cameraId));
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }
}

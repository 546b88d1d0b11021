/** Stand-in for the OCR SDK's BaseOcrFragment: the scan state shared by the OCR fragments and camera error handling. */
package com.tencent.ocr.sdk.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.hardware.Camera;

import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.OcrTaskHolder;
import com.tencent.ocr.sdk.utils.log.LogUtil;

public class BaseOcrFragment extends Fragment {
    public boolean cameraReady;
    public int rotateTag;
    public int modeType;
    public boolean isDefaultMode;
    public Dialog loadingDialog;
    public String imageData;

    /** Called once the preview size is set on the opened camera. */
    public void applyCameraParameters(Camera.Parameters parameters) {
        cameraReady = true;
    }

    /** Reports a camera that could not be opened or set up, and closes the scan. */
    public void handleCameraError(String message, String detail, Exception e) {
        LogUtil.instance.progressERROR("BaseOcrFragment", message + " " + detail);
        ISDKKitResultListener listener = OcrTaskHolder.Holder.instance.sdkKitResultListener;
        if (listener != null) {
            listener.onProcessFailed("OcrSdk.CameraError", message, "");
        }
        OcrTaskHolder.Holder.instance.reset();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}

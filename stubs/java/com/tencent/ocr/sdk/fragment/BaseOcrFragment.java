/**
 * Stand-in for the OCR SDK's BaseOcrFragment: the scan state shared by the OCR fragments, the scan
 * screen's views (preview, card mask, flash, manual and auto buttons, dialogs) and camera error
 * handling.
 */
package com.tencent.ocr.sdk.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.OcrTaskHolder;
import com.tencent.ocr.sdk.component.CameraMaskView;
import com.tencent.ocr.sdk.utils.log.LogUtil;

public class BaseOcrFragment extends Fragment {
    public boolean cameraReady;
    public int rotateTag;
    public int modeType;
    public boolean isDefaultMode;
    public Dialog loadingDialog;
    public String imageData;

    /** The scan screen; the only scan fragment here is OcrDetectFragment. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final OcrDetectFragment fragment = (OcrDetectFragment) this;
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        fragment.surfaceView = new SurfaceView(context);
        root.addView(fragment.surfaceView);
        fragment.maskView = new CameraMaskView(context, null);
        root.addView(fragment.maskView);
        // A tap on the preview focuses on its centre.
        fragment.maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment.camera != null && !fragment.isFocusing) {
                    OcrDetectFragment.focusCamera(fragment);
                }
            }
        });
        fragment.torchOnResId = android.R.drawable.star_big_on;
        fragment.torchOffResId = android.R.drawable.star_big_off;
        fragment.flashButton = new ImageButton(context);
        fragment.flashButton.setBackgroundResource(fragment.torchOffResId);
        fragment.flashButton.setVisibility(View.GONE);
        fragment.flashButton.setOnClickListener(new FlashClickListener(fragment, fragment.flashButton));
        root.addView(fragment.flashButton, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        Button manual = new Button(context);
        manual.setText("手动拍摄");
        manual.setOnClickListener(new ManualSwitchClickListener(fragment));
        root.addView(manual, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        Button auto = new Button(context);
        auto.setText("自动识别");
        auto.setOnClickListener(new ResetClickListener(fragment));
        root.addView(auto, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        fragment.timeoutDialog = new AlertDialog.Builder(context).setMessage("未检测到卡片，请切换至手动拍摄").create();
        fragment.processingDialog = new AlertDialog.Builder(context).setMessage("识别中…").create();
        loadingDialog = fragment.processingDialog;
        return root;
    }

    /** Called once the preview size is set on the opened camera: focus, then detection starts. */
    public void applyCameraParameters(Camera.Parameters parameters) {
        cameraReady = true;
        ((OcrDetectFragment) this).startContinuousFocus(parameters);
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

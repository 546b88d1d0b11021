/*
 * Drives a camera-based card scan: in automatic mode preview frames go to the detection framework,
 * and the best frame it reports is rotated, cropped to the mask's scan box, Base64-encoded and
 * uploaded through uploadClient. Autofocus gates startup: the first successful continuous focus,
 * or an exception while setting focus up, calls initFramework, guarded by autoDetectEnabled. The
 * flags manualCapture and frameCaptured are shared with the listener classes and the preview
 * callback; they decide whether frames are fed and whether onPause and onResume pause or reset the
 * pipeline. Separately, an image returned for request 2 is sent to the system crop activity as
 * request 3, and the cropped file is uploaded if its Base64 form is under 3 MiB. Failures are
 * reported to the result listeners held by OcrTaskHolder.
 */
package com.tencent.ocr.sdk.fragment;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.could.component.common.eventreport.utils.CommonUtils;
import com.tencent.ocr.sdk.activity.BaseActivity;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.ISdkOcrEntityResultListener;
import com.tencent.ocr.sdk.common.OcrTaskHolder;
import com.tencent.ocr.sdk.component.CameraMaskView;
import com.tencent.ocr.sdk.entity.OcrSetting;
import com.tencent.ocr.sdk.holder.CameraSurfaceCallback;
import com.tencent.ocr.sdk.net.UploadClient;
import com.tencent.ocr.sdk.utils.ImageUtils;
import com.tencent.ocr.sdk.utils.log.LogUtil;
import com.tencent.ocr.sdk.utils.thread.ThreadPoolUtil;
import com.tencent.youtu.ytframework.framework.YtSDKKitConfigHelper;
import com.tencent.youtu.ytframework.framework.YtSDKKitFramework;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OcrDetectFragment 做扫描解析处理
 */
public class OcrDetectFragment extends BaseOcrFragment {
    private static final String TAG = "OcrDetectFragment";

    public String imageDir;

    /**
     * Null until assigned; onStart registers the surface callback only while it is still null.
     */
    public Camera camera;

    /**
     * This id and rotateState are copied into the framework context by initFramework, so both must
     * hold their final values before it runs.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    public int rotateState;

    /**
     * Created in onCreate and attached to the surface holder in onStart.
     */
    public CameraSurfaceCallback holderCallback;

    public ImageButton flashButton;

    public SurfaceView surfaceView;

    /**
     * Shown by the detection timeout; dismissed by the manual switch, the reset button, onResume
     * in automatic mode and onStop, and set to null in onDestroyView so late callbacks skip it.
     */
    public Dialog timeoutDialog;

    /**
     * Shown while an image is encoded and uploaded; in this class it is dismissed only on an
     * error, an oversized crop or in onDestroyView.
     */
    public Dialog processingDialog;

    public UploadClient uploadClient;

    /**
     * When true the preview callback stops feeding frames; set by the detection timeout, cleared
     * by the manual switch, the reset button and onResume in automatic mode.
     */
    public boolean frameCaptured = false;

    /**
     * Volatile gate for startup: a focus result or focus error flips it to false before calling
     * initFramework, so later focus results skip initialization.
     */
    public volatile boolean autoDetectEnabled = true;

    /**
     * Only the value 2 lets the detection timeout show timeoutDialog.
     */
    public int detectState;

    public int cropMode;

    /**
     * True after the manual-switch button: frames are no longer fed, and onPause and onResume
     * leave the pipeline untouched.
     */
    public boolean manualCapture = false;

    /**
     * Chooses the default title in onViewCreated; any value other than the three known types gets
     * the business-card title.
     */
    public String cardType = "";

    public CameraMaskView maskView;
    /**
     * Set by focusCamera and cleared when an autofocus callback arrives.
     */
    public boolean isFocusing = false;
    public boolean flashOn = false;

    /**
     * Base64 of the last image handed to the upload.
     */
    public String imageBase64;

    public int zoomLevel;

    /**
     * Drawable ids for the flash button's on and off states, applied by toggleFlash.
     */
    public int torchOnResId;
    public int torchOffResId;

    /**
     * Written when the crop is launched for request 2 and read when the crop result returns as
     * request 3.
     */
    public Uri uriTempFile;

    /**
     * Set at the end of initFramework; until then onPause and onResume make no framework calls.
     */
    public boolean frameworkInitialized = false;

    /**
     * Builds the platform context from the current camera fields, turns the configured OcrSetting
     * into JSON and initializes the framework with handlers for events, timeout and best frame.
     * The fragment must be attached, since getActivity() is dereferenced.
     */
    public final void initFramework() {
        LogUtil.instance.progressINFOR(TAG, "initYtSDKKitFramework");
        YtSDKKitFramework.YtSDKPlatformContex context = new YtSDKKitFramework.YtSDKPlatformContex();
        context.currentCamera = camera;
        context.currentCameraId = cameraId;
        context.currentRotateState = rotateState;
        context.reflectLayout = null;
        context.currentAppContex = getActivity().getApplicationContext();
        YtSDKKitFramework.YtSDKKitFrameworkWorkMode frameworkMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode
                .valueOf(OcrTaskHolder.Holder.instance.ocrSdkWorkMode.getValue());
        OcrSetting ocrSetting = OcrTaskHolder.Holder.instance.ocrConfig.ocrSetting;
        Gson gson = new Gson();
        // Round trip through Gson so the settings object reaches the framework as an org.json
        // JSONObject.
        String data1 = gson.toJson(ocrSetting);

        JSONObject config;
        try {
            config = new JSONObject(data1);
        } catch (JSONException e) {
            LogUtil.instance.progressERROR(TAG, "create YouTuSdkConfig error!");
            // A parse failure is only logged; init then receives a null config.
            config = null;
        }
        YtSDKKitFramework.getInstance().init(context, config,
                frameworkMode, YtSDKKitConfigHelper.getPipleStateNames(frameworkMode),
                new YtSDKKitFramework.IYtSDKKitFrameworkEventListener() {

                    @Override
                    public void onFrameworkEvent(HashMap<String, Object> event) {
                        // Event handling is posted to the main looper so FrameworkEventTask runs
                        // on the UI thread.
                        new Handler(Looper.getMainLooper()).post(new FrameworkEventTask(OcrDetectFragment.this, event));
                    }


                    @Override
                    public void onAutoDetectTimeout() {
                        // Marking the frame captured stops the preview callback from feeding
                        // further frames until a reset, the manual switch or onResume clears it.
                        frameCaptured = true;
                        if (detectState == 2
                                && getActivity() != null) {
                            if (timeoutDialog != null) {
                                timeoutDialog.show();
                                VdsAgent.showDialog(timeoutDialog);
                            }
                        }
                    }

                    @Override
                    public void onSendBestFrameEvent(String data) {
                        // 这里获得的是bestframe解析出的图片的base64数据
                        if (processingDialog != null) {
                            processingDialog.show();
                            VdsAgent.showDialog(processingDialog);
                        }

                        //得到图片
                        Bitmap bitmap = ImageUtils.base64ToBitmap(data);

                        Matrix m = new Matrix();
                        // The decoded frame is turned a quarter turn first, so the crop below
                        // works in the rotated orientation.
                        m.postRotate(90);
                        //转为90度
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        //按照扫描框进行截取
                        Rect rect = maskView.getCenterMarkRect();
                        //得到屏幕宽高
                        Point screenSize = CommonUtils.getScreenSize(getActivity());
                        int realV = (bitmap.getWidth());
                        int realH = (bitmap.getHeight());
                        // Screen-to-bitmap scale, taken from heights only. Example: a bitmap 1920
                        // high on a 2400 px screen gives 0.8, so a box from 600 to 1200 maps to
                        // top 480 and height 480.
                        float changeV = (float) realH / screenSize.y;
                        int top = (int) (rect.top * changeV);
                        // Holds the box height in bitmap pixels, not its bottom edge.
                        int bottom = (int) ((rect.bottom - rect.top) * changeV);
                        // Keeps the full width and takes the box height plus 80 extra rows; in the
                        // example that is rows 480 to 1039.
                        bitmap = Bitmap.createBitmap(bitmap, 0, top, realV, bottom + 80);

                        try {
                            imageBase64 = ImageUtils.bitmapToBase64(bitmap);
                            CommonUtils.uploadImage(imageBase64, uploadClient);
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (processingDialog != null) {
                                processingDialog.dismiss();
                            }
                            showToast(e.getLocalizedMessage());
                            LogUtil.instance.progressERROR(TAG, e.getLocalizedMessage());
                            // Encoding or upload failure: dismiss, toast and log, then report code
                            // 400 to the listeners, which also resets the task holder.
                            notifyProcessFailed(OcrDetectFragment.this, "400", e.getLocalizedMessage(), "");
                        }


                    }
                });
        frameworkInitialized = true;
    }


    /**
     * Handles the two-step image flow: request 2 returns an image URI that is forwarded to the
     * system crop activity as request 3, and request 3's cropped file is decoded, size-checked and
     * uploaded. Result code 0 (RESULT_CANCELED) exits early; -1 is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 0) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == 2 && resultCode == -1) {
            // RESULT_OK with no data is treated as a cancelled selection.
            if (data == null) {
                LogUtil.instance.progressERROR("[ocr-log]", "user cancel select photo!");
                showToast("用户取消选择照片！");
            } else {
                Uri uri = data.getData();
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("outputX", 400);
                intent.putExtra("outputY", 400);
                // The output file is named by the current time in milliseconds.
                uriTempFile = Uri.parse("file:///" + imageDir + "/" + System.currentTimeMillis() + ".jpg");
                intent.putExtra("output", uriTempFile);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);//去除默认的人脸识别
                this.startActivityForResult(intent, 3);
            }
        }
        if (requestCode == 3 && resultCode == -1) {
            if (null != uriTempFile) {
                try {

                    if (processingDialog != null) {
                        processingDialog.show();
                        VdsAgent.showDialog(processingDialog);
                    }
                    InputStream cropStream = getActivity().getContentResolver().openInputStream(uriTempFile);
                    Bitmap srcBitmap;
                    // The stream is closed in finally even when decoding throws.
                    try {
                        srcBitmap = BitmapFactory.decodeStream(cropStream);
                    } finally {
                        if (cropStream != null) {
                            cropStream.close();
                        }
                    }

                    String imageData = ImageUtils.bitmapToBase64(srcBitmap);

                    //数据转换为 byte 后计算大小
                    byte[] bytes = imageData.getBytes(StandardCharsets.UTF_8);
                    //小于 3M 的可以通过，否则不允许
                    if ((bytes.length / 1024 / 1024) < 3) {
                        imageBase64 = imageData;
                        CommonUtils.uploadImage(imageBase64, uploadClient);
                    } else {
                        // Oversized image: it is logged and the dialog dismissed, with nothing
                        // uploaded.
                        LogUtil.instance.progressERROR(TAG, "图片大小：" + imageData.getBytes(StandardCharsets.UTF_8).length);
                        if (processingDialog != null) {
                            processingDialog.dismiss();
                        }
                    }

                } catch (Exception e) {
                    // Any exception from opening, decoding, encoding or uploading closes the
                    // dialog and shows its message.
                    if (processingDialog != null) {
                        processingDialog.dismiss();
                    }

                    showToast(e.getLocalizedMessage());
                    LogUtil.instance.progressERROR(TAG, e.getLocalizedMessage());
                } finally {
                    // CropFinishTask is queued on the thread pool after every request-3 result
                    // that has a URI, whether the upload started, was rejected or failed.
                    ThreadPoolUtil.instance.execute(new CropFinishTask(this));
                }
            } else {
                LogUtil.instance.progressERROR(TAG, "uriTempFile null");
            }
        }
        // Non-cancelled results of every request code still reach the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loads the native OpenCV library at creation; System.loadLibrary throws
        // UnsatisfiedLinkError if it cannot be found.
        System.loadLibrary("opencv_world");

        holderCallback = new CameraSurfaceCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the framework when the fragment is destroyed.
        YtSDKKitFramework.getInstance().deInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both dialogs are dismissed and dropped so callbacks arriving after the view is gone find
        // null and skip them.
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
        }
        timeoutDialog = null;
        if (processingDialog != null) {
            processingDialog.dismiss();
        }
        processingDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            // Preview stops on every pause, in either mode.
            camera.stopPreview();

        }

        if (frameworkInitialized) {
            // The pipeline is paused only in automatic mode; in manual mode it is no longer being
            // fed.
            if (!manualCapture) {
                YtSDKKitFramework.getInstance().doPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (camera != null) {
            camera.startPreview();

        }
        if (frameworkInitialized) {
            // Returning in automatic mode restarts detection: the captured flag is cleared, the
            // pipeline reset and any timeout dialog closed; in manual mode the state is kept.
            if (!manualCapture) {
                // 处于自动检测状态，重置pipeline
                manualCapture = false;
                frameCaptured = false;
                YtSDKKitFramework.getInstance().reset();
                if (timeoutDialog != null && timeoutDialog.isShowing()) {
                    if (timeoutDialog != null) {
                        timeoutDialog.dismiss();
                    }
                }

            }
        }
    }

    @Override
    public void onStart() {
        // holderCallback is attached to the surface only while no camera is open, so a restart
        // with a live camera does not register it again; surfaceView must already be set at this
        // point.
        if (camera == null && holderCallback != null) {
            SurfaceHolder holder = surfaceView.getHolder();
            holder.setKeepScreenOn(true);
            holderCallback.surfaceHolder = holder;
            holder.addCallback(holderCallback);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            if (timeoutDialog != null) {
                timeoutDialog.dismiss();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String titleBarText = "";

        // cardType must be non-null here, since equals is called on it.
        if (cardType.equals("id_card")) {
            titleBarText = "身份证识别";
        } else if (cardType.equals("bank_card")) {
            titleBarText = "银行卡识别";
        } else if (cardType.equals("ML_id_card")) {
            titleBarText = "马来西亚身份证识别";
        } else {
            titleBarText = "名片识别";
        }

        // The host activity must be a BaseActivity, or the cast throws ClassCastException.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity.titleTextView != null && !TextUtils.isEmpty(titleBarText)) {
            activity.titleTextView.setText(titleBarText);
        }
        ActionBar actionBar = activity.getActionBar();
        CustomConfigUi uiConfig = OcrTaskHolder.Holder.instance.customConfigUi;
        // A custom UI config overrides the defaults: it shows or hides the action bar, replaces
        // the title when its text is non-empty and colours the title bar.
        if (uiConfig != null) {
            if (!uiConfig.isShowTitleBar()) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
            titleBarText = uiConfig.getTitleBarText();
            if (activity.titleTextView != null && !TextUtils.isEmpty(titleBarText)) {
                activity.titleTextView.setText(titleBarText);
            }
            RelativeLayout titleBarLayout = activity.titleBarLayout;
            if (titleBarLayout != null) {
                titleBarLayout.setBackgroundColor(uiConfig.getTitleColor());
            }
        }
    }


    /**
     * Used when continuous video focus is unsupported: switches to single autofocus, weights a 1
     * by 1 area at the preview centre with the maximum weight 1000 and starts one focus pass,
     * whose callback clears isFocusing.
     */
    public static void focusCamera(OcrDetectFragment fragment) {
        fragment.isFocusing = true;
        Camera.Parameters params = fragment.camera.getParameters();
        List<String> focusModes = params.getSupportedFocusModes();
        if (!focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            // 非连续自动聚焦模式，设置聚焦区域
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            List<Camera.Area> focusAreas = new ArrayList<>();
            // Camera.Area uses a -1000..1000 space, in which the preview centre is (0, 0).
            Rect rect1 = new Rect(0, 0, 1, 1);
            focusAreas.add(new Camera.Area(rect1, 1000));
            params.setFocusAreas(focusAreas);
            fragment.camera.setParameters(params);
            fragment.camera.autoFocus(new CameraFocusCallback(fragment));
        }
    }


    /**
     * Forwards a failure to each result listener that is registered, then resets the shared task
     * holder.
     */
    public static void notifyProcessFailed(OcrDetectFragment fragment, String code, String message, String param) {
        ISDKKitResultListener sdkKitResultListener = OcrTaskHolder.Holder.instance.sdkKitResultListener;
        if (sdkKitResultListener != null) {
            sdkKitResultListener.onProcessFailed(code, message, param);
        }
        ISdkOcrEntityResultListener sdkOcrEntityResultListener = OcrTaskHolder.Holder.instance.ocrEntityResultListener;
        if (sdkOcrEntityResultListener != null) {
            sdkOcrEntityResultListener.onProcessFailed(code, message, param);
        }
        OcrTaskHolder.Holder.instance.reset();
        OcrTaskHolder.Holder.instance.reset();

    }

    /**
     * Prefers the context kept in the task holder's weak reference and falls back to the
     * fragment's activity when that reference is unset or cleared.
     */
    public final void showToast(String message) {
        OcrTaskHolder taskHolder = OcrTaskHolder.Holder.instance;
        WeakReference<?> contextRef = taskHolder.contextRef;
        Context context;
        if (contextRef == null || contextRef.get() == null) {
            context = null;
        } else {
            context = (Context) taskHolder.contextRef.get();
        }
        if (context == null) {
            context = getActivity();
        }
        Toast mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
        VdsAgent.showToast(mToast);
    }

    /**
     * Does nothing when the fragment is detached.
     */
    public static void finishActivity(OcrDetectFragment fragment) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    /**
     * Schedules FocusTimerTask once, 2000 ms later, on a new Timer; then, if continuous video
     * focus is supported, enables it and requests a focus pass whose first success initializes the
     * framework. Without that mode nothing more happens here, and an exception while configuring
     * also triggers initialization so detection still starts on devices where autofocus fails.
     */
    public final void startContinuousFocus(Camera.Parameters params) {
        Timer cameraFocusTimer = new Timer();
        cameraFocusTimer.schedule(new FocusTimerTask(this, cameraFocusTimer), 2000L);
        try {
            List<String> supportedFocusModes = params.getSupportedFocusModes();
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {//如果支持连续自动聚焦
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                camera.setParameters(params);
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        isFocusing = false;
                        if (success) {
                            if (autoDetectEnabled) {
                                // The gate is cleared before initializing so repeated focus
                                // callbacks do not initialize again.
                                autoDetectEnabled = false;
                                initFramework();
                            }
                        }

                        LogUtil.instance.progressINFOR(TAG, "after auto focus: " + success);
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.instance.progressERROR(TAG, "This phone not support AutoFocus");
            if (autoDetectEnabled) {
                autoDetectEnabled = false;
                initFramework();
            }
        }
    }


    /**
     * detectFlashStatus is the requested state: true sets torch mode and the on icon, false turns
     * the flash off and shows the off icon. Nothing changes when the camera is null.
     */
    public static void toggleFlash(OcrDetectFragment fragment, ImageButton btnFlash, boolean detectFlashStatus) {
        if (fragment.camera != null) {
            Camera.Parameters parameters = fragment.camera.getParameters();
            // 检测闪光灯是否打开
            if (!detectFlashStatus) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                fragment.camera.setParameters(parameters);
                btnFlash.setBackgroundResource(fragment.torchOffResId);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                fragment.camera.setParameters(parameters);
                btnFlash.setBackgroundResource(fragment.torchOnResId);
            }
        }
    }

    /**
     * This and the setters below assign one field and return the value given, for use by the
     * listener classes.
     */
    public static boolean setFrameCaptured(OcrDetectFragment fragment, boolean captured) {
        fragment.frameCaptured = captured;
        return captured;
    }


    public static void dismissDialog(OcrDetectFragment fragment, Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static boolean setAutoDetectEnabled(OcrDetectFragment fragment, boolean autoDetectEnabled) {
        fragment.autoDetectEnabled = autoDetectEnabled;
        return autoDetectEnabled;
    }

    public static boolean setManualCapture(OcrDetectFragment fragment, boolean manualCapture) {
        fragment.manualCapture = manualCapture;
        return manualCapture;
    }

    public static boolean setFocusing(OcrDetectFragment fragment, boolean isFocusing) {
        fragment.isFocusing = isFocusing;
        return isFocusing;
    }

    public static boolean setFlashOn(OcrDetectFragment fragment, boolean flashOn) {
        fragment.flashOn = flashOn;
        return flashOn;
    }
}

/*
 * Runs the OCR SDK's bank-card detect screen under Robolectric from start to finish. A back camera
 * with a 1280x720 preview and continuous focus is registered first. The fragment's surface
 * callbacks and autofocus are then driven by hand, and the user switches to manual mode and turns
 * on the torch. Two onActivityResult calls deliver the gallery pick and the finished crop. With no
 * recognition service reachable, the failure must close the host, reach the result listener and
 * delete the cropped file.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lannofen.dongfnagjian.ShopTest;
import com.tencent.ocr.sdk.activity.OcrDetectActivity;
import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.OcrTaskHolder;
import com.tencent.ocr.sdk.fragment.OcrDetectFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class OcrDetectFragmentTest extends ShopTest {

    /** A bank card scan: the camera focuses, the user goes manual with the torch, then sends a cropped photo. */
    @Test
    public void manualScanSendsTheCroppedPhotoAndCloses() throws Exception {
        // ShadowCamera needs a CameraInfo registered for id 0 before Camera.open(0) can return a
        // camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The device's camera: 720p preview, continuous focus.
        Camera device = Camera.open(0);
        Camera.Parameters features = device.getParameters();
        shadowOf(features).addSupportedPreviewSize(1280, 720);
        shadowOf(features).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        // The parameters are written back before release. The later check for a 1280-wide preview
        // shows the fragment's own camera sees them.
        device.setParameters(features);
        device.release();

        OcrDetectActivity host = Robolectric.buildActivity(OcrDetectActivity.class,
                new Intent().putExtra(OcrDetectActivity.CARD_TYPE, "bank_card")).setup().get();
        assertEquals("银行卡识别", host.titleTextView.getText().toString());
        // The SDK puts its fragment in android.R.id.widget_frame through the platform fragment
        // manager, not the support one.
        OcrDetectFragment scan = (OcrDetectFragment) host.getFragmentManager().findFragmentById(android.R.id.widget_frame);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(scan.surfaceView).getFakeSurfaceHolder();
        // surfaceCreated is sent to each registered callback by hand before emitSurfaceChanged,
        // the order a real surface goes through.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1080, 1920);
        assertEquals(1280, scan.camera.getParameters().getPreviewSize().width);
        // The shadow camera's autofocus callback is fired by hand with success, after which
        // frameworkInitialized is expected to be set.
        shadowOf(scan.camera).invokeAutoFocusCallback(true, scan.camera);
        assertTrue(scan.frameworkInitialized);

        button((ViewGroup) scan.getView(), "手动拍摄").performClick();
        assertTrue(ShadowToast.showedToast("已切换至手动拍摄"));
        assertEquals(View.VISIBLE, scan.flashButton.getVisibility());
        scan.flashButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, scan.camera.getParameters().getFlashMode());

        // A photo from the gallery goes to the crop, which writes the card.
        scan.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        File cropped = new File(scan.uriTempFile.getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String[] failed = new String[1];
        // Swaps the listener on the SDK's shared holder and keeps only the failure code, in a
        // one-element array so the anonymous class can write it.
        OcrTaskHolder.Holder.instance.sdkKitResultListener = new ISDKKitResultListener() {
            @Override
            public void onProcessFailed(String errorCode, String message, String requestId) {
                failed[0] = errorCode;
            }

            @Override
            public void onProcessSucceed(String response, String srcBase64Image, String requestId) {
            }
        };
        // Request code 3 is the finished crop, read from uriTempFile, so the intent can be null.
        scan.onActivityResult(3, Activity.RESULT_OK, null);
        // There is no recognition service here: the failure closes the scan, reaches the listener, and the crop is removed.
        assertTrue(host.isFinishing());
        assertEquals("400", failed[0]);
        // Deletion is polled for rather than asserted at once, since it need not be done by the
        // time the listener has run.
        waitUntil(() -> !cropped.exists());
        assertFalse(scan.processingDialog.isShowing());
    }

    /**
     * Searches only the direct children of the given view, and fails with the wanted text if no
     * Button carries it.
     */
    private static Button button(ViewGroup view, String text) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof Button && text.equals(((Button) view.getChildAt(i)).getText().toString())) {
                return (Button) view.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }
}

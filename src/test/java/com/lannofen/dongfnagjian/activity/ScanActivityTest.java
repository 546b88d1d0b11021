/*
 * Runs the barcode scanner screen on a simulated back camera. The test grants the camera
 * permission, registers the camera and a media info provider, and supplies the preview surface
 * that a device would create. It then reaches the camera through a private method. Frames holding
 * a QR code are fed in until the decoded text shows as a toast. frameShowing builds those frames,
 * and previewOf finds the texture view the scanner draws into.
 */
package com.lannofen.dongfnagjian.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

public class ScanActivityTest extends ShopTest {

    /** Nothing in the app starts the scanner; it opens with no extras and toasts each code it reads. */
    @Test
    public void codeInFrontOfTheCameraIsShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The orientation is part of the camera info the scanner reads when it sets up the back
        // camera.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // The device's player knows the beep sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ScanActivity screen = open(ScanActivity.class, new Intent());
        BarcodeView scanner = ((DecoratedBarcodeView) screen.findViewById(R.id.scan_view)).getBarcodeView();
        TextureView preview = previewOf(scanner);
        // The surface is created only after layout, since its width and height are passed on to
        // the scanner.
        waitUntil(() -> preview.getWidth() > 0);
        // The device brings the preview surface up at the size it was laid out to.
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        // Setting a texture does not fire the listener here, so onSurfaceTextureAvailable is
        // called by hand to start the camera.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, preview.getWidth(), preview.getHeight());
        waitUntil(scanner::isPreviewActive);
        // getCameraManager is not public, so reflection is the only way to reach the Camera whose
        // preview callback is driven.
        Method manager = scanner.getCameraInstance().getClass().getDeclaredMethod("getCameraManager");
        manager.setAccessible(true);
        Camera camera = ((com.journeyapps.barcodescanner.camera.CameraManager) manager.invoke(scanner.getCameraInstance())).getCamera();
        // The frame must match the negotiated preview size exactly, or decoding reads the wrong
        // bytes.
        byte[] frame = frameShowing("SF1234567890", camera.getParameters().getPreviewSize());
        // The camera hands preview frames until the scanner has read the code.
        waitUntil(() -> {
            // Each poll hands the same frame again, since one delivery may not be decoded.
            shadowOf(camera).invokePreviewCallback(frame);
            return ShadowToast.showedToast("SF1234567890");
        });
    }

    /**
     * Only direct children are searched; a texture view nested deeper raises the AssertionError.
     */
    private static TextureView previewOf(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof TextureView) {
                return (TextureView) view.getChildAt(i);
            }
        }
        throw new AssertionError("no preview");
    }

    /** An NV21 preview frame: the QR code of the text, black on white, in the middle. */
    private static byte[] frameShowing(String text, Camera.Size size) throws Exception {
        // The code takes half the shorter side. For a 640x480 preview, side is 240, the frame is
        // 460800 bytes, left is 200 and top is 120.
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // NV21 stores width*height luma bytes and then half as many chroma bytes. 128 sets the
        // chroma to neutral, so the image has no colour.
        Arrays.fill(frame, (byte) 128);
        // Only the luma plane is set to white, leaving the chroma at 128.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // A set module becomes a black luma byte at its row-major position, offset to
                    // centre the code.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}

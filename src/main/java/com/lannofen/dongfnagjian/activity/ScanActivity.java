/*
 * Opens a camera scan screen that reads QR and Code 128 barcodes, beeping and showing each decoded
 * text in a toast. onCreate asks for the camera permission, limits the decoder to those two
 * formats and starts a single-shot decode. Each result stops decoding and re-arms another single
 * decode 1500 ms later, so scanning repeats in cycles rather than running continuously. The scan
 * view is resumed and paused with the activity, and key presses go to it first.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.lannofen.dongfnagjian.R;

import java.util.Arrays;
import java.util.List;

public class ScanActivity extends AppCompatActivity {
    private DecoratedBarcodeView mScanView;
    private BeepManager mBeepManager;
    private DefaultDecoderFactory mDefaultDecoderFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        mScanView = findViewById(R.id.scan_view);
        requsetPermission();
        mBeepManager = new BeepManager(this);
        // Only these two formats are decoded; the remaining arguments supply no extra hints or
        // character set.
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128);
        mDefaultDecoderFactory = new DefaultDecoderFactory(formats, null, null, false);
        mScanView.getBarcodeView().setDecoderFactory(mDefaultDecoderFactory);
        // Decoding is started right away, even while the permission request is still pending,
        // since requestPermissions returns without waiting.
        startScan();
    }

    private void startScan() {
        // decodeSingle reports one result and then stops, so continued scanning depends on the
        // delayed restart inside this callback.
        mScanView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(final BarcodeResult result) {
                String strScanResult = result.getText();
                if (strScanResult != null) {
                    //处理扫码结果
                    doScanResult(strScanResult);
                }
                mScanView.getBarcodeView().stopDecoding();
                // After 1500 ms a new single decode is registered, so scans repeat about every 1.5
                // seconds while the activity stays open.
                mScanView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                    }
                }, 1500);

            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    private void doScanResult(String strScanResult) {
        mBeepManager.playBeepSound();
        Toast toast = Toast.makeText(this, strScanResult, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * 相机权限管理
     */
    private void requsetPermission() {

        // Runtime permission checks apply from API 23; older versions grant camera access at
        // install time.
        if (Build.VERSION.SDK_INT > 22) {//Android 6.0及以上的系统，需要判断用户是否打开了权限
            //验证是否许可权限
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array means the request was interrupted; both that and a denial
                // ask the user to enable the camera manually.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast toast = Toast.makeText(this, "请手动打开相机权限", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preview and decoding resume here and stop in onPause, so the camera is not held while
        // the activity is in the background.
        mScanView.resume();//继续
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanView.pause();//暂停
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scan view gets the first chance at each key press; only keys it does not consume
        // fall through to the default handling.
        return mScanView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}

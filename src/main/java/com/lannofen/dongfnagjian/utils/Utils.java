package com.lannofen.dongfnagjian.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Assorted helpers: dp conversion, permission requests, money and date formatting.
 */
public class Utils {
    /** MainActivity, which hosts the callers, answers request code 0. */
    private static final int REQUEST_CODE = 0;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** Asks for storage, location and camera if any of them is not granted yet. */
    public static void checkPermission(Activity activity) {
        request(activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA}, REQUEST_CODE);
    }

    /** Asks for the step-counting permission (Android 10 and later). */
    public static void checkPermissionStep(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            request(activity, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, REQUEST_CODE);
        }
    }

    private static void request(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /** Always two decimals: "12.5" gives "12.50", "3" gives "3.00". */
    public static String moneyFormat(String money) {
        return new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Formats a millisecond time with the given pattern, e.g. "yyyy年MM月dd日". */
    public static String longToString(long currentTime, String formatType) throws ParseException {
        return new SimpleDateFormat(formatType).format(new Date(currentTime));
    }
}

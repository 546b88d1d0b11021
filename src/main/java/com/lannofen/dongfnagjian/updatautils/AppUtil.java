/*
 * Static helpers that read app package data and device build fields, map unit codes to display
 * labels, check an installed package's FLAG_SYSTEM bit, and read an asset file into a string. Each
 * method is independent and keeps no state. The package lookups print and swallow errors,
 * returning 0 or an empty string instead of throwing.
 */
package com.lannofen.dongfnagjian.updatautils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class AppUtil {
    /**
     * 版本号
     */
    public static int getAppVersionCode(Context context) {
        // Stays 0 if the package lookup throws, so callers cannot tell a failure from a real
        // version code of 0.
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * versionName
     */
    public static String getAppVersionName(Context context) {
        // Returns "" when the lookup fails.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 这个是获取 手机型号的
     */
    public static String getAndroidModel() {
        String model = Build.MODEL;
        return model;
    }

    // 获取设备厂商品牌
    public static String getDeviceBrand() {
        String brand = Build.BRAND;
        return brand;
    }

    // 获取设备的SDK版本号
    public static int getSDKVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    // 获取设备的系统版本号
    public static String getAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Does the same lookup as getAppVersionCode but catches only NameNotFoundException; it returns
     * 0 in that case.
     */
    public static int getVersionCode(Context context) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context
                    .getPackageName(), 0).versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 定义转化器centUnit - 流量单位 00-无 01-分钟 02-条 03-KB 04-MB 05-GB
     */
    public static String getUnit(String centUnit) {
        // Maps codes 01 to 05 to minutes, items, KB, MB and GB. Any other code, including "00",
        // comes back unchanged. A null argument throws a NullPointerException, because equals is
        // called on it.
        if (centUnit.equals("01")) {
            return "分钟";
        } else if (centUnit.equals("02")) {
            return "条";
        } else if (centUnit.equals("03")) {
            return "KB";
        } else if (centUnit.equals("04")) {
            return "MB";
        } else if (centUnit.equals("05")) {
            return "GB";
        } else {
            return centUnit;
        }
    }

    /**
     * 判断是否是系统应用
     */
    public static boolean isSystemApplication(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed application; if none has the given package name, the result stays
        // false.
        List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(0);
        boolean isSys = false;
        for (ApplicationInfo appInfo : applicationInfos) {
            if (appInfo.packageName.equals(packageName)) {
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    isSys = true;
                }
                // The loop stops at the first name match, whether or not the system flag is set.
                break;
            }
        }
        return isSys;
    }

    /**
     * 不带换行符
     */
    public static String getAssetData(Context context, String fileName) {
        // On an IOException the method returns whatever was read before the failure, possibly an
        // empty string; the reader is closed in finally if it was opened.
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            bufferedReader = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String next = "";
            // readLine strips line terminators and nothing is put back, so the lines "a" and "b"
            // come out as "ab".
            while (null != (next = bufferedReader.readLine())) {
                stringBuilder.append(next);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bufferedReader) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return stringBuilder.toString();
    }
}

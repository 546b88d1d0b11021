package com.lannofen.dongfnagjian.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Paths for files the app writes itself.
 */
public class FileUtils {

    /**
     * The app's cache folder (external when mounted, else internal) followed by subPath, e.g.
     * "/Download/AuthCode.png". The folders on the way are created, so the file can be written.
     */
    public static String getCachePath(Context context, String subPath) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File file = new File(cacheDir.getPath() + subPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.getPath();
    }
}

package com.lannofen.dongfnagjian.utils;

import android.Manifest;

/**
 * Shared settings.
 */
public class Config {
    /** What the photo pickers need: the camera and storage. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
}

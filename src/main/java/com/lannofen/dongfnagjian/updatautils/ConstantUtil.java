/*
 * Holds one shared constant, an APK package size in bytes.
 */
package com.lannofen.dongfnagjian.updatautils;

public class ConstantUtil {

    /**
     * apk包大小,单位byte
     */
    public static final int apk_size = 5223851;
}

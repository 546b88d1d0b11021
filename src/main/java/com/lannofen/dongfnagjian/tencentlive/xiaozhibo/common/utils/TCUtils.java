package com.lannofen.dongfnagjian.tencentlive.xiaozhibo.common.utils;

/**
 * Small helpers for the live screens.
 */
public class TCUtils {

    /**
     * Cuts the text to at most length characters and marks the cut with "...".
     */
    public static String getLimitString(String source, int length) {
        if (source != null && source.length() > length) {
            return source.substring(0, length) + "...";
        }
        return source;
    }
}

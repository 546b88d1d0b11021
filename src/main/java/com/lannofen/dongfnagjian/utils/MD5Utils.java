package com.lannofen.dongfnagjian.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of passwords before they are sent.
 */
public class MD5Utils {

    /** Lower-case hex MD5 of the UTF-8 bytes, e.g. "123456" gives "e10adc3949ba59abbe56e057f20f883e". */
    public static String digest(String content) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.lannofen.dongfnagjian.utils;

import java.util.regex.Pattern;

/**
 * Phone number check for the login and register screens.
 */
public class MobileUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** Masks the middle of a phone of at least 11 characters, 13812345678 as 138****5678; a shorter one is returned as it is. */
    public static String mask(String phone) {
        if (phone != null && phone.length() >= 11) {
            return phone.subSequence(0, 3) + "****" + phone.subSequence(7, 11);
        }
        return phone;
    }
}

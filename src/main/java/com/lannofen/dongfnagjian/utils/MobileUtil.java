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
}

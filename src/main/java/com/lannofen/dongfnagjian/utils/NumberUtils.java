package com.lannofen.dongfnagjian.utils;

import java.util.regex.Pattern;

/**
 * Number checks.
 */
public class NumberUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}

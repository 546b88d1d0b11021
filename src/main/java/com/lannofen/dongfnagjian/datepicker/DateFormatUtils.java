package com.lannofen.dongfnagjian.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Day-level dates: "yyyy-MM-dd", with the time "yyyy-MM-dd HH:mm".
 */
public class DateFormatUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return new SimpleDateFormat(isPreciseTime ? DATE_TIME_PATTERN : DATE_PATTERN).format(new Date(timestamp));
    }

    /** The time in milliseconds, or 0 when dateStr does not fit the pattern. */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            return new SimpleDateFormat(isPreciseTime ? DATE_TIME_PATTERN : DATE_PATTERN).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

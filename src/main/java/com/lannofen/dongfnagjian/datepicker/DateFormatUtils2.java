package com.lannofen.dongfnagjian.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Month-level dates for CustomDatePicker2: "yyyy-MM", with the precise time "yyyy-MM-dd HH:mm".
 */
public class DateFormatUtils2 {
    private static final String MONTH_PATTERN = "yyyy-MM";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return new SimpleDateFormat(isPreciseTime ? DATE_TIME_PATTERN : MONTH_PATTERN).format(new Date(timestamp));
    }

    /** The time in milliseconds, or 0 when dateStr does not start with the pattern. */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            return new SimpleDateFormat(isPreciseTime ? DATE_TIME_PATTERN : MONTH_PATTERN).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

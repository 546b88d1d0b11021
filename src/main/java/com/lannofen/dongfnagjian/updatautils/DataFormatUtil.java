/*
 * Static formatters that turn numeric strings into display text. Money and remaining minutes are
 * scaled into 万 and 亿 steps, and byte counts into MB or GB. Most of them pass through the two
 * private formatData overloads, which wrap the decimal part and unit in small-text HTML tags.
 * Non-numeric input makes the parse calls throw.
 */
package com.lannofen.dongfnagjian.updatautils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;

public class DataFormatUtil {

    /**
     * The first tag goes before the first ".", and the suffix goes at the end: ("12.5", "<a>",
     * "</a>") gives "12<a>.5</a>". Null or empty input becomes "0" + str1 + str2.
     */
    private static String formatData(String str, String str1, String str2) {
        if (str != null && !"".equals(str)) {
            if (str.contains(".")) {
                str = str.substring(0, str.indexOf(".")) + str1
                        + str.substring(str.indexOf("."), str.length()) + str2;
            } else {
                str = str + str1 + str2;
            }
        } else {
            str = "0" + str1 + str2;
        }
        return str;
    }

    /**
     * Works like the three-argument form without a suffix; null or empty input gives "0" + str1.
     */
    private static String formatData(String str, String str1) {
        if (str != null && !"".equals(str)) {
            if (str.contains(".")) {
                str = str.substring(0, str.indexOf(".")) + str1
                        + str.substring(str.indexOf("."), str.length());
            } else {
                str = str + str1;
            }
        } else {
            str = "0" + str1;
        }
        return str;
    }

    /**
     * 费用
     */
    public static String formatFee(String str) {
        if (TextUtils.isEmpty(str)) {
            return "0";
        }
        float arg = 0;
        if (TextUtils.isEmpty(str)) {
            arg = 0;
        } else {
            arg = Float.parseFloat(str);
        }
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_DOWN);
        // Values of 100000000 or more are divided by 100000000 and tagged 亿. Values from 100000 up
        // are divided by 10000 and tagged 万, so "250000" gives "25.0万", while 99999 stays plain.
        if (arg >= 100000000) {
            return df.format(arg / 100000000) + "亿";
        }
        if (arg >= 100000) {
            return df.format(arg / 10000) + "万";
        }
        // Smaller values keep at most one decimal, using DecimalFormat's default rounding.
        df = new DecimalFormat("0.#");
        return df.format(arg);
    }

    public static String formatFeeNew(String str) {
        if (TextUtils.isEmpty(str)) {
            // Empty input yields "0<small><small>元</small></small>".
            return formatData(str, "<small><small>", "元</small></small>");
        }
        float arg = 0;
        if (TextUtils.isEmpty(str)) {
            arg = 0;
        } else {
            arg = Float.parseFloat(str);
        }
        DecimalFormat df = new DecimalFormat("0.##");
        // Negative values are scaled too: "-25000" gives -2.5, which formatData turns into
        // "-2<small><small>.5万元</small></small>".
        if (arg >= 100000000 || arg < -100000000) {
            df.setRoundingMode(RoundingMode.HALF_DOWN);
            return formatData(df.format(arg / 100000000), "<small><small>", "亿元</small></small>");
        }
        if (arg >= 10000 || arg < -10000) {
            df.setRoundingMode(RoundingMode.HALF_DOWN);
            return formatData(df.format(arg / 10000), "<small><small>", "万元</small></small>");
        }
        return formatData(df.format(arg), "<small><small>", "元</small></small>");
    }

    /**
     * 积分
     */
    public static String formatIntegral(String arg) {
        return formatData(arg, "<small><small>", "分</small></small>");
    }

    /**
     * 剩余分种
     */
    public static String formatVoiceRemaining(String voiceRemaining) {
        // Throws NumberFormatException for null or non-numeric text.
        long num = Long.parseLong(voiceRemaining);
        String str = "分钟</small></small>";
        // The comparisons are strict and the division truncates: 10000 stays "10000", while 25000
        // becomes 2 with 万.
        if (num > 100000000) {
            num = (int) (num / 100000000);
            str = "亿分钟</small></small>";
        } else if (num > 10000) {
            num = (int) (num / 10000);
            str = "万分钟</small></small>";
        }
        return formatData(num + "", "<small><small>", str);
    }

    /**
     * 剩余分种
     */
    public static String formatVoiceRemainingWuDanWei(long num, String danwei) {
        // The same steps as formatVoiceRemaining, without markup: (150000000, "条") gives "1亿条".
        String str = num + danwei;
        if (num > 100000000) {
            num = (int) (num / 100000000);
            str = num + "亿" + danwei;
        } else if (num > 10000) {
            num = (int) (num / 10000);
            str = num + "万" + danwei;
        }
        return str;
    }

    /**
     * 流量
     */
    public static String formatTraffic(String traffic) {
        String str = null;
        String danwei = "</small></small>";
        // Input is in bytes. Below 1 GiB it shows whole MB; from 1 up to 100 GiB it shows two
        // decimals of GB; from 100 GiB it shows whole GB, capped at "9999+" from 10000 GiB.
        // 1610612736 gives "1<small><small>.50GB</small></small>".
        if (traffic != null && !"".equals(traffic)) {
            long realNum = Long.valueOf(traffic);
            if (realNum < 1024 * 1024 * 1024) {
                danwei = "MB" + danwei;
                str = String.format("%.0f", realNum / 1024f / 1024f);
            } else {
                if (realNum / 1024 / 1024 / 1024 >= 100) {
                    danwei = "GB" + danwei;
                    if (realNum / 1024 / 1024 / 1024 >= 10000) {
                        str = "9999+";
                    } else {
                        str = String.format("%.0f", realNum / 1024f / 1024f / 1024f);
                    }
                } else {
                    danwei = "GB" + danwei;
                    str = String.format("%.2f", realNum / 1024f / 1024f / 1024f);
                }
            }
        } else {
            // With no input, str stays null, so formatData outputs
            // "0<small><small>B</small></small>".
            danwei = "B" + danwei;
        }
        return formatData(str, "<small><small>", danwei);
    }

    /**
     * Scales to B, KB, MB or GB with two decimals but adds no unit; empty input gives
     * "0<small><small>".
     */
    public static String formatTraffic2(String traffic) {
        String str = null;
        if (traffic != null && !"".equals(traffic)) {
            long realNum = Long.valueOf(traffic);
            if (realNum < 1024) {
                str = String.format("%.2f", realNum / 1f);
            } else if (realNum >= 1024 && realNum < 1024 * 1024) {
                str = String.format("%.2f", realNum / 1024f);
            } else if (realNum >= 1024 * 1024 && realNum < 1024 * 1024 * 1024) {
                str = String.format("%.2f", realNum / 1024f / 1024f);
            } else {
                str = String.format("%.2f", realNum / 1024f / 1024f / 1024f);
            }
        }
        return formatData(str, "<small><small>");
    }

    /**
     * Returns only the unit: "B" for empty input, "MB" below 1 GiB, and "GB" otherwise.
     */
    public static String getDanwei(String traffic) {
        String danwei = "B";
        if (traffic != null && !"".equals(traffic)) {
            String str = null;
            long realNum = Long.valueOf(traffic);
            if (realNum < 1024 * 1024 * 1024) {
                str = String.format("%.2f", realNum / 1024f / 1024f);
                danwei = "MB";
            } else {
                str = String.format("%.2f", realNum / 1024f / 1024f / 1024f);
                danwei = "GB";
            }
        }
        return danwei;
    }

    public static String bytes2kb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        // ROUND_UP to two places makes 1536 bytes 0.01 MB, which is not above 1, so it falls
        // through to 1.5 and returns "1.5KB".
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        if (returnValue > 1)
            return (returnValue + "MB");
        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return (returnValue + "KB");
    }

    //获取和多号请求需要的时间戳
    public static String getHeduohaoTime() {
        // Builds the current local time as HHmmss followed by yyyyMMdd, with no separators.
        // Calendar months are zero-based, hence the +1, and each field below 10 gets a leading
        // zero, so hour 9 becomes "09".
        Calendar c = Calendar.getInstance();
        int yer = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        String mon, dayy, hours, minutes, seconds;
        if ((month + 1) < 10) mon = "0" + (month + 1);
        else mon = (month + 1) + "";
        if (day < 10) dayy = "0" + day;
        else dayy = day + "";
        if (hour < 10) hours = "0" + hour;
        else hours = hour + "";
        if (minute < 10) minutes = "0" + minute;
        else minutes = minute + "";
        if (second < 10) seconds = "0" + second;
        else seconds = second + "";
        return hours + minutes + seconds + "" + yer + mon + dayy;
    }
}

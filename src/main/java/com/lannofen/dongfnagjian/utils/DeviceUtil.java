package com.lannofen.dongfnagjian.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM card state, in the words the login screen shows.
 */
public class DeviceUtil {

    /** "良好" (good) when a SIM card is ready; otherwise what is wrong with it. */
    public static String getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_READY:
                return "良好";
            case TelephonyManager.SIM_STATE_ABSENT:
                return "无卡";
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return "需要网络PIN码解锁";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                return "需要PIN码解锁";
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return "需要PUK码解锁";
            default:
                return "未知状态";
        }
    }
}

package com.lannofen.dongfnagjian.utils;

import android.widget.Toast;

import com.lannofen.dongfnagjian.app.TSApplication;

/**
 * Toasts that need no context: normal, error and success messages, shown with the application.
 */
public class ToastUtil {

    public static void normal(String msg) {
        show(msg);
    }

    public static void error(String msg) {
        show(msg);
    }

    public static void success(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        Toast.makeText(TSApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

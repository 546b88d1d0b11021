/*
 * CountDownTimer that writes the remaining whole seconds into a TextView on each tick and 0 at the
 * end.
 */
package com.lannofen.dongfnagjian.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown for the exchange screen's video: shows "Ns自动关闭" (closes in N s).
 */
public class ConversionTimerUtils extends CountDownTimer {
    private final TextView mTextView;

    public ConversionTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the value: 4999 ms left shows 4s, so a tick just after the start
        // may show one second less.
        mTextView.setText(millisUntilFinished / 1000 + "s自动关闭");
    }

    @Override
    public void onFinish() {
        mTextView.setText("0s自动关闭");
    }
}

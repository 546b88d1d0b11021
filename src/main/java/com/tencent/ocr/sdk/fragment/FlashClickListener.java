/*
 * Toggles the torch on each click: it reads the fragment's flashOn, asks toggleFlash for the
 * opposite state, which sets the camera flash mode and the button icon, then stores the flipped
 * value in flashOn.
 */
package com.tencent.ocr.sdk.fragment;

import android.view.View;
import android.widget.ImageButton;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class FlashClickListener implements View.OnClickListener {

    //持有外部类对象引用
    public final OcrDetectFragment fragment;

    public final ImageButton btnFlash;

    // 构造方法初始化外部类对象
    public FlashClickListener(OcrDetectFragment fg, ImageButton btnFlash) {
        this.fragment = fg;
        this.btnFlash = btnFlash;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (fragment.flashOn) {
            OcrDetectFragment.toggleFlash(fragment, btnFlash, false);
        } else {
            OcrDetectFragment.toggleFlash(fragment, btnFlash, true);
        }
        OcrDetectFragment.setFlashOn(fragment, !fragment.flashOn);
    }
}

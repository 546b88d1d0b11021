/*
 * Switches the scan to manual capture: setting manualCapture stops the preview callback from
 * feeding frames and makes onPause and onResume leave the pipeline alone, frameCaptured is
 * cleared, a toast and the mask tip announce the change, the flash button is revealed and any
 * timeout dialog is closed.
 */
package com.tencent.ocr.sdk.fragment;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.could.component.common.eventreport.utils.CommonUtils;
import com.tencent.ocr.sdk.R;

public class ManualSwitchClickListener implements View.OnClickListener {

    //持有外部类对象引用
    public final OcrDetectFragment fragment;


    // 构造方法初始化外部类对象
    public ManualSwitchClickListener(OcrDetectFragment fg) {
        this.fragment = fg;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        OcrDetectFragment.setManualCapture(fragment, true);
        OcrDetectFragment.setFrameCaptured(fragment, false);
        Point s = CommonUtils.getScreenSize(fragment.getActivity());
        int screenHeight = s.y;
        Toast toast = Toast.makeText(this.fragment.getActivity(), "已切换至手动拍摄", Toast.LENGTH_SHORT);
        // The toast sits below the top edge by a quarter of the screen height, e.g. 600 px on a
        // 2400 px tall screen.
        toast.setGravity(Gravity.TOP, 0, (screenHeight / 4));
        toast.show();
        VdsAgent.showToast(toast);
        fragment.maskView.setMaskTipsColor(fragment.getResources().getColor(R.color.txy_white));
        // The tip string is resolved by name in the host package at runtime, so getString throws
        // if no such resource exists.
        fragment.maskView.setMaskTips(fragment.getResources().getString(fragment.getResources().getIdentifier("ocr_switch_to_manual", "string", fragment.getActivity().getPackageName())));
        fragment.flashButton.setVisibility(View.VISIBLE);
        OcrDetectFragment.dismissDialog(fragment, fragment.timeoutDialog);
    }


}

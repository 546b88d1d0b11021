/*
 * Builds a small popup with two entries. Each entry dismisses the popup and starts an activity,
 * passing titleName and mid as the "titleName" and "id" extras. Building the popup already dims
 * the host window to alpha 0.8, and dismissing it restores alpha 1. The context is cast to
 * Activity in several places, so it must be an Activity or construction throws ClassCastException.
 */
package com.lannofen.dongfnagjian.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.ReleaseHistoryActivity;
import com.lannofen.dongfnagjian.activity.UpLoadPhoteActivity;
import com.lannofen.dongfnagjian.utils.CommonUtils;
import com.lannofen.dongfnagjian.utils.Utils;

public class ConfirmPopWindow extends PopupWindow implements
        View.OnClickListener {
    private String titleName;
    private View ll_chat;
    private View ll_friend;
    private Context context;
    private String mid;

    public ConfirmPopWindow(Context context,String titleName,String mid) {
        super(context);
        this.titleName=titleName;
        this.mid=mid;
        this.context = context;
        initalize();
    }

    private void initalize()  {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // Inflated with a null root because a PopupWindow's content view has no parent.
        View mMenuView = mLayoutInflater.inflate(R.layout.popwin_dianhao, null);
        ll_chat=(View) mMenuView.findViewById(R.id.ll_chat);
        ll_friend=(View) mMenuView.findViewById(R.id.ll_friend);
        ll_chat.setOnClickListener(this);
        ll_friend.setOnClickListener(this);
        this.setContentView(mMenuView);
        initWindow();
    }

    private void initWindow() {
        context.getResources().getDisplayMetrics();
        // The fixed 169 x 120 dp size is converted to pixels for the current screen density.
        int w = CommonUtils.dip2px(context, 169);
        int h = CommonUtils.dip2px(context, 120);
        this.setWidth(w);
        this.setHeight(h);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The dimming is applied here, at construction, rather than when the popup is shown.
        backgroundAlpha((Activity) context, 0.8f);//0.0-1.0
        setOnDismissListener(new OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                ConfirmPopWindow.this.backgroundAlpha((Activity) context, 1f);
            }
        });
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Setting alpha on the activity's own window makes its whole content translucent;
        // FLAG_DIM_BEHIND is added as well.
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 这个方法用来显示popupWindow框
     *
     * @param parent
     */
    public void showAtBottom(View parent) {
        // Moves the popup 55 dp to the left of the anchor's left edge; the vertical offset of 10
        // is in raw pixels, not dp. VdsAgent.showAsDropDown reports the same show call to
        // GrowingIO.
        int xOffset = -Utils.dip2px(context, 55);
        showAsDropDown(parent, xOffset, 10);
        VdsAgent.showAsDropDown((PopupWindow) this, parent, xOffset, 10);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_friend:
                // Each branch dismisses the popup before starting its activity, so the window
                // alpha is restored first. ll_friend opens ReleaseHistoryActivity and ll_chat
                // opens UpLoadPhoteActivity.
                dismiss();
                Intent i2=new Intent();
                i2.putExtra("titleName",titleName);
                i2.putExtra("id",mid);
                i2.setClass(context,ReleaseHistoryActivity.class);
                context.startActivity(i2);
                break;
            case R.id.ll_chat:
                dismiss();
                Intent intent=new Intent();
                intent.putExtra("titleName",titleName);
                intent.putExtra("id",mid);
                intent.setClass(context,UpLoadPhoteActivity.class);
                context.startActivity(intent);
                break;
        }
    }
}

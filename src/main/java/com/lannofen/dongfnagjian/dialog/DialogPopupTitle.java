/*
 * Shows a centered ok/cancel popup built from the popup_dialog_title layout, without the optional
 * top title or the cancel-button controls of DialogPopup. Chained setters fill the title, body and
 * button texts. Clicks on ok or cancel go to onClick, which notifies the optional listener and
 * then dismisses.
 */
package com.lannofen.dongfnagjian.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;

import razerdp.basepopup.BasePopupWindow;

public class DialogPopupTitle extends BasePopupWindow implements View.OnClickListener {
    private TextView title, content, ok, cancel;
    private ViewClickListener listener;

    public DialogPopupTitle(Context context) {
        super(context);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        ok = findViewById(R.id.ok);
        cancel = findViewById(R.id.cancel);
        // Only ok and cancel forward their clicks to onClick.
        setViewClickListener(this, ok, cancel);
        setPopupGravity(Gravity.CENTER);
    }

    public DialogPopupTitle setTitle(String strTitle) {
        // Null leaves the layout's text in place; an empty string still overwrites it.
        if (strTitle!=null){
            title.setText(strTitle);
        }
        return this;
    }

    public DialogPopupTitle setContent(String strContent) {
        if (strContent!=null){
            content.setText(strContent);
        }
        return this;
    }

    public DialogPopupTitle setCancelText(String strCancel) {
        if (strCancel!=null){
            cancel.setText(strCancel);
        }
        return this;
    }

    public DialogPopupTitle setConfirmText(String strConfirm) {
        if (strConfirm!=null){
            ok.setText(strConfirm);
        }
        return this;
    }


    @Override
    protected Animation onCreateDismissAnimation() {
        // Returning null gives no exit animation.
        return null;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_dialog_title);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.cancel:
                // With no listener set, a click still dismisses the popup.
                if (listener != null) {
                    listener.cancel(v);
                }
                dismiss();
                break;
            case R.id.ok:
                if (listener != null) {
                    listener.confirm(v);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public DialogPopupTitle setClickListener(ViewClickListener clickListener) {
        this.listener = clickListener;
        return this;
    }

    /**
     * A separate type from DialogPopup.ViewClickListener, so an implementation of one cannot be
     * passed to the other popup.
     */
    public interface ViewClickListener {
        void confirm(View v);

        void cancel(View v);
    }
}

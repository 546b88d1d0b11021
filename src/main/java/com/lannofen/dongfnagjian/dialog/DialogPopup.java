/*
 * Shows a centered popup from the popup_dialog layout with an optional top title, a title, body
 * text and ok/cancel buttons, whose texts callers set through chained setters before showing it.
 * The constructor finds the views and sends clicks on the two buttons to onClick. onClick tells
 * the optional ViewClickListener and then dismisses, so either button closes the popup.
 */
package com.lannofen.dongfnagjian.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;

import razerdp.basepopup.BasePopupWindow;

public class DialogPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView tv_dialog_title,title, content, ok, cancel;
    /**
     * Optional; while null, button clicks only dismiss the popup.
     */
    private DialogPopup.ViewClickListener listener;

    public DialogPopup(Context context) {
        super(context);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        ok = findViewById(R.id.ok);
        cancel = findViewById(R.id.cancel);
        // Registers this popup as the click handler of ok and cancel only, so onClick sees just
        // these two ids.
        setViewClickListener(this, ok, cancel);
        setPopupGravity(Gravity.CENTER);
    }
    public DialogPopup setdialog_title(String dialog_title) {
        // Null or empty hides the top title view entirely, e.g. "" gives GONE rather than a blank
        // visible line; any other text shows it.
        if (!TextUtils.isEmpty(dialog_title)) {
            tv_dialog_title.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to VdsAgent alongside the real call.
            VdsAgent.onSetViewVisibility(tv_dialog_title, View.VISIBLE);
            tv_dialog_title.setText(dialog_title);
        }else {
            tv_dialog_title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_dialog_title, View.GONE);
        }
        return this;
    }

    public DialogPopup setTitle(String strTitle) {
        // A null argument keeps whatever text the layout already has, while an empty string clears
        // it.
        if (strTitle!=null){
            title.setText(strTitle);
        }
        return this;
    }

    public DialogPopup setContent(String strContent) {
        if (strContent!=null){
            content.setText(strContent);
        }
        return this;
    }

    public DialogPopup setCancelText(String strCancel) {
        if (strCancel!=null){
            cancel.setText(strCancel);
        }
        return this;
    }
    /*设置是否可点击*/
    public DialogPopup setFocusable(boolean focusable) {
        // Affects only the cancel button; ok is left as it is.
        cancel.setFocusable(focusable);
        return this;
    }
    /*设置是否显示*/
    public DialogPopup setFocusableGone(int visible) {
        // Expects a View visibility constant, e.g. View.GONE leaves only the ok button on screen.
        cancel.setVisibility(visible);
        VdsAgent.onSetViewVisibility(cancel, visible);
        return this;
    }

    public DialogPopup setConfirmText(String strConfirm) {
        if (strConfirm!=null){
            ok.setText(strConfirm);
        }
        return this;
    }


    @Override
    protected Animation onCreateDismissAnimation() {
        // Returning null gives the popup no exit animation.
        return null;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_dialog);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.cancel:
                // The listener runs before dismiss, so it is called while the popup is still open.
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

    /**
     * Returns this so it can be chained with the setters; passing null removes the callback.
     */
    public DialogPopup setClickListener(ViewClickListener clickListener) {
        this.listener = clickListener;
        return this;
    }

    public interface ViewClickListener {
        void confirm(View v);

        void cancel(View v);
    }
}

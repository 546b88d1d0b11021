/*
 * Wraps a caller-supplied view in a title-less dialog that spans the bottom edge at full width and
 * wraps its height; touching outside cancels it.
 */
package com.lannofen.dongfnagjian.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing the given view across the bottom of the screen (e.g. a photo/camera menu).
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Activity activity, View view) {
        super(activity);
        // requestWindowFeature has to come before setContentView, so it is the first call here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the given view's own background show instead of
            // the dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}

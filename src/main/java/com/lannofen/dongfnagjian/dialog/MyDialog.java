/*
 * Turns a dialog into a full-width sheet pinned to the bottom that slides in and out.
 * setContentView records the view to animate, show applies gravity and size and then slides the
 * view up, and dismiss slides it down before the real dismissal. The dismissing flag stops
 * repeated dismiss calls from stacking animations.
 */
package com.lannofen.dongfnagjian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A bottom sheet: its content spans the screen width at the bottom, slides up when shown
 * (inDuration ms) and down when dismissed (outDuration ms). heightParam sets the sheet height
 * (a pixel size or a LayoutParams constant).
 */
public class MyDialog extends Dialog {

    private int inDuration;
    private int outDuration;
    /**
     * Wrapped content unless heightParam changes it; show applies it on every opening.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View content;
    private boolean dismissing;

    public MyDialog(Context context, int style) {
        super(context, style);
    }

    public void inDuration(int duration) {
        this.inDuration = duration;
    }

    public void outDuration(int duration) {
        this.outDuration = duration;
    }

    public void heightParam(int height) {
        this.height = height;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Only this overload records the view, so content set by a layout id is shown without the
        // slide.
        this.content = view;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        }
        dismissing = false;
        super.show();
        if (content != null) {
            // With inDuration above 0 the content starts one screen height below and slides to 0;
            // with 0 it is placed at 0 at once.
            content.setTranslationY(inDuration > 0 ? content.getResources().getDisplayMetrics().heightPixels : 0);
            content.animate().translationY(0).setDuration(inDuration).start();
        }
    }

    @Override
    public void dismiss() {
        // Falls back to a plain dismiss when there is nothing to animate, no out duration, or the
        // dialog is not showing.
        if (content == null || outDuration <= 0 || !isShowing()) {
            super.dismiss();
            return;
        }
        // Ignores further calls while the slide runs; show clears the flag for the next opening.
        if (dismissing) return;
        dismissing = true;
        content.animate().translationY(content.getHeight()).setDuration(outDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Calls Dialog's own dismiss, bypassing this override, which would otherwise stop
                // at the dismissing guard.
                MyDialog.super.dismiss();
            }
        }).start();
    }
}

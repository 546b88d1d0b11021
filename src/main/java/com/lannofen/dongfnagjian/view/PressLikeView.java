package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lannofen.dongfnagjian.R;

/**
 * The floating likes of a live room: each show() sends a heart from the bottom of the view up
 * to its top, fading out, and then removes it.
 */
public class PressLikeView extends FrameLayout {

    private static final long DURATION = 1500;

    public PressLikeView(Context context) {
        super(context);
    }

    public PressLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.press_like_heart);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        float drift = (float) ((Math.random() - 0.5) * getWidth() / 2);
        heart.animate().translationY(-getHeight()).translationX(drift).alpha(0f).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                }).start();
    }
}

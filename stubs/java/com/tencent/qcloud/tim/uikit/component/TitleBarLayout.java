/** Stand-in for TUIKit's TitleBarLayout (IM UI): back button, title and a right button in a row. */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = new TextView(context);
        leftView.setText("<");
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        rightView = new TextView(context);
        rightView.setText("...");
        addView(leftView);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightView);
    }

    /**
     * Sets only the middle title; TUIKit's setTitle also takes the position, left, middle or
     * right.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}

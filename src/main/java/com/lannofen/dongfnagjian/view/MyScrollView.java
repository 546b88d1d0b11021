/*
 * Extends ScrollView with two optional listeners, both fed from onScrollChanged.
 * ScrollViewListener gets every change with old and new offsets. OnScrollChangeListener is told
 * when a vertical change lands at the top or at the bottom of the first child. Either, both or
 * neither may be set.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change, and tells when it reaches the top or the
 * bottom of its content.
 */
public class MyScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);
    }

    public interface OnScrollChangeListener {
        void onScrollToStart();

        void onScrollToEnd();
    }

    private ScrollViewListener scrollViewListener;
    private OnScrollChangeListener onScrollChangeListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * An overload beside View's own setOnScrollChangeListener, picked by the argument type.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        // Changes with y equal to oldy report no edge. The bottom is reached when y + getHeight()
        // meets the child's height: with a 2000 px child in an 800 px view, any y of 1200 or more
        // fires onScrollToEnd. Each vertical change that ends at an edge fires again, not just the
        // first.
        if (onScrollChangeListener != null && y != oldy) {
            if (y <= 0) {
                onScrollChangeListener.onScrollToStart();
            } else if (getChildCount() > 0 && y + getHeight() >= getChildAt(0).getHeight()) {
                onScrollChangeListener.onScrollToEnd();
            }
        }
    }
}

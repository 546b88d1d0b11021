package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.lannofen.dongfnagjian.listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line headline that shows the titles of a list in turn, moving on every 3 seconds with a
 * short slide; a click reports the position of the title shown.
 */
public class ScrollTextView extends AppCompatTextView {

    private static final long INTERVAL = 3000;
    private final List<String> titles = new ArrayList<>();
    private int index;
    private boolean scrolling;
    private OnViewClickListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (titles.isEmpty()) return;
            index = (index + 1) % titles.size();
            setText(titles.get(index));
            setTranslationY(getHeight());
            animate().translationY(0).setDuration(300).start();
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !titles.isEmpty()) listener.OnclickListener(index);
            }
        });
    }

    /**
     * Items are the notices of the home page: each shows its getNoticeTitle(), or its text when it
     * has no such getter.
     */
    public void setList(List<?> list) {
        titles.clear();
        if (list != null) {
            for (Object item : list) titles.add(titleOf(item));
        }
        index = 0;
        setText(titles.isEmpty() ? "" : titles.get(0));
    }

    private static String titleOf(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getNoticeTitle").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    public void startScroll() {
        removeCallbacks(next);
        scrolling = true;
        if (titles.size() > 1) postDelayed(next, INTERVAL);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

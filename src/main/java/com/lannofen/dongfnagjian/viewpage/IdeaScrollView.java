package com.lannofen.dongfnagjian.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods-detail scroll view. While the header (the picture pager) scrolls away it reports
 * how far it has gone (0..1) so the tab bar can fade in, and it reports which section (by the
 * section offsets given) the top of the view is in, so the tab bar can follow. setPosition
 * scrolls to a section.
 */
public class IdeaScrollView extends ScrollView {

    public interface OnScrollChangedColorListener {
        void onChanged(float percentage);

        void onChangedFirstColor(float percentage);

        void onChangedSecondColor(float percentage);
    }

    public interface OnSelectedIndicateChangedListener {
        void onSelectedChanged(int selected);
    }

    private View viewPager;
    private int headerHeight;
    private List<Integer> arrayDistance = new ArrayList<>();
    private int position;
    private OnScrollChangedColorListener colorListener;
    private OnSelectedIndicateChangedListener indicateListener;

    public IdeaScrollView(Context context) {
        super(context);
    }

    public IdeaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdeaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** viewPager is the header; headerHeight is the scroll distance over which the bar fades in. */
    public void setViewPager(View viewPager, int headerHeight) {
        this.viewPager = viewPager;
        this.headerHeight = headerHeight;
    }

    /** The scroll offsets at which the sections start, in order (the list is read as it changes). */
    public void setArrayDistance(List<Integer> arrayDistance) {
        this.arrayDistance = arrayDistance;
    }

    public void setOnScrollChangedColorListener(OnScrollChangedColorListener listener) {
        this.colorListener = listener;
    }

    public void setOnSelectedIndicateChangedListener(OnSelectedIndicateChangedListener listener) {
        this.indicateListener = listener;
    }

    /** Scrolls to the start of section position. */
    public void setPosition(int position) {
        if (arrayDistance == null || position < 0 || position >= arrayDistance.size()) return;
        this.position = position;
        smoothScrollTo(0, arrayDistance.get(position) + 1);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (colorListener != null) {
            int height = headerHeight > 0 ? headerHeight : (viewPager != null ? viewPager.getHeight() : 0);
            float percentage = height <= 0 ? 1f : Math.max(0f, Math.min(1f, t / (float) height));
            colorListener.onChanged(percentage);
            colorListener.onChangedFirstColor(percentage);
            colorListener.onChangedSecondColor(percentage);
        }
        if (arrayDistance == null || arrayDistance.isEmpty()) return;
        int selected = 0;
        for (int i = 0; i < arrayDistance.size(); i++) {
            if (t >= arrayDistance.get(i)) selected = i;
        }
        if (selected != position) {
            position = selected;
            if (indicateListener != null) indicateListener.onSelectedChanged(selected);
        }
    }
}

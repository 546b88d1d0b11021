/*
 * Tab title that swaps size and weight with its selection state. setTextSize records the normal
 * size and setSelectedSize the selected one; onSelected and onDeselected apply them in sp with a
 * bold or normal typeface. A size left at 0 is skipped, so the text keeps whatever size it already
 * has.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Home tab title: the selected title is bold at the selected size (sp), the others normal at the
 * size given through setTextSize.
 */
public class HomeSimplePagerTitleView extends SimplePagerTitleView {
    private float mNormalSize;
    private int mSelectedSize;

    public HomeSimplePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void setTextSize(float size) {
        // Only this one-argument overload is recorded. The two-argument setTextSize called in
        // onSelected and onDeselected goes straight to the superclass and leaves mNormalSize
        // unchanged.
        mNormalSize = size;
        super.setTextSize(size);
    }

    public void setSelectedSize(int selectedSize) {
        mSelectedSize = selectedSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (mSelectedSize > 0) {
            // The int is applied as sp, e.g. 18 gives 18 sp.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
        }
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (mNormalSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
        }
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}

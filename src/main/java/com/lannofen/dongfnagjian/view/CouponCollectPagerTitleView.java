/*
 * A MagicIndicator pager tab title. When selected it uses mSelectedColor, the size stored in
 * mNormalSize and bold text; when deselected it uses mNormalColor at a fixed 14 sp with normal
 * weight. The content-bound methods report a box centred in the view: the widest text line sets
 * its width, and one font line height sets its height, so an indicator can size itself to the
 * text. The color and size fields start at 0 until their setters run, so they must be set before
 * the navigator selects a tab.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class CouponCollectPagerTitleView extends TextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    protected int mNormalSize;
    /**
     * Sets 10 dp of horizontal padding and a single line that is ellipsized at the end.
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public CouponCollectPagerTitleView(Context context) {
        super(context, null);

        init(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        // Applies the size set through setSelectedSize, in sp.
        setTextSize(mNormalSize);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        // Deselected size is fixed at 14 sp and ignores every setter.
        setTextSize(14);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * No gradual transition: styling changes only in onSelected and onDeselected.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String contentStr;
        // With multi-line text, the line with the most characters wins, and the first one wins a
        // tie because the test is strictly greater. Pixel width is then measured with the paint.
        if (getText().toString().contains("\n")) {
            String[] strings = getText().toString().split("\\n");
            int selectedLength = 0;
            String selectedStr = "";
            for (String str : strings) {
                if (str.length() > selectedLength) {
                    selectedStr = str;
                    selectedLength = str.length();
                }
            }
            contentStr = selectedStr;
        } else {
            contentStr = getText().toString();
        }
        getPaint().getTextBounds(contentStr, 0, contentStr.length(), bound);
        int contentWidth = bound.width();
        // For example, a view with left 100 and width 200 holding text 80 px wide gives 100 + 100
        // - 40 = 160.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // The height spans the font's top to bottom metrics, whatever the actual glyphs are.
        float contentHeight = metrics.bottom - metrics.top;

        // Measured from this view's own top. For example, a height of 60 with a 20 px font line
        // gives 30 - 10 = 20.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String contentStr;
        if (getText().toString().contains("\n")) {
            String[] strings = getText().toString().split("\\n");
            int selectedLength = 0;
            String selectedStr = "";
            for (String str : strings) {
                if (str.length() > selectedLength) {
                    selectedStr = str;
                    selectedLength = str.length();
                }
            }
            contentStr = selectedStr;
        } else {
            contentStr = getText().toString();
        }
        getPaint().getTextBounds(contentStr, 0, contentStr.length(), bound);
        int contentWidth = bound.width();
        // Mirrors getContentLeft, so the example there gives 100 + 100 + 40 = 240.
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;

        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public int getSelectedSize() {
        // The selected-state size is stored in mNormalSize, which onSelected applies.
        return mNormalSize;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setSelectedSize(int selectedSize) {
        mNormalSize = selectedSize;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}

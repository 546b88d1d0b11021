/*
 * Tab title for a MagicIndicator navigator: a centred row built in code, holding a 14 sp title and
 * a grey 12 sp count, with setters for title text, title colour and count. The IPagerTitleView
 * callbacks do nothing themselves. Each passes its call to the OnPagerTitleChangeListener when one
 * is set, so the listener decides how selection and swipe progress change the look.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title with a count after the text (e.g. "Direct 12"). What selection does is left to the
 * OnPagerTitleChangeListener.
 */
public class SimplePagerTitleRelativilayout extends RelativeLayout implements IPagerTitleView {
    private final TextView tv_title;
    private final TextView tv_count;
    private OnPagerTitleChangeListener mListener;

    public SimplePagerTitleRelativilayout(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        tv_title = new TextView(context);
        tv_title.setTextSize(14);
        tv_count = new TextView(context);
        tv_count.setTextSize(12);
        tv_count.setTextColor(Color.parseColor("#999999"));
        // A 3 dp gap before the count. The count follows the title directly, so it moves with the
        // title's length.
        tv_count.setPadding(UIUtil.dip2px(context, 3), 0, 0, 0);
        row.addView(tv_title);
        row.addView(tv_count);
        // The row wraps its content and is centred in the layout, so title and count stay centred
        // together whatever width the navigator gives.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(row, lp);
    }

    public void settvText(String text) {
        tv_title.setText(text);
    }

    public void setcountText(String text) {
        tv_count.setText(text);
        // GONE also removes the count's padding, so a tab without a count centres its title alone.
        // Both null and "" count as empty.
        tv_count.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Title colour, as "#rrggbb". */
    public void settvTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot read, and also
        // accepts "#aarrggbb" and some colour names.
        tv_title.setTextColor(Color.parseColor(color));
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mListener != null) {
            mListener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mListener != null) {
            mListener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent and enterPercent come from the navigator as a swipe moves between tabs, and
        // are passed through unchanged.
        if (mListener != null) {
            mListener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mListener != null) {
            mListener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}

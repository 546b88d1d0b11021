/*
 * Replaces a run of text with a rounded tag drawn at its own text size, so the tag can differ from
 * the size of the surrounding line. getSize reserves the tag's width plus margins on the line.
 * draw paints the rectangle and the text at that same measured width, centred between the line's
 * top and bottom.
 */
package com.lannofen.dongfnagjian.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a small tag: a rounded rectangle in bgColor with the text in textColor and
 * textSize (pixels), centred on the line. paddingH pads the text left and right; marginLeft and
 * marginRight leave space outside the tag.
 */
public class RadiusBackgroundSpan2 extends ReplacementSpan {
    private final int mBgColor;
    private final int mRadius;
    private final int mTextSize;
    private final int mTextColor;
    private final int mMarginLeft;
    private final int mPaddingH;
    private final int mMarginRight;

    public RadiusBackgroundSpan2(int bgColor, int radius, int textSize, int textColor,
                                 int marginLeft, int paddingH, int marginRight) {
        mBgColor = bgColor;
        mRadius = radius;
        mTextSize = textSize;
        mTextColor = textColor;
        mMarginLeft = marginLeft;
        mPaddingH = paddingH;
        mMarginRight = marginRight;
    }

    /**
     * Copies the line's paint so that changing the size or colour for the tag never alters the
     * paint used by the rest of the line.
     */
    private Paint textPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(mTextSize);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float width = textPaint(paint).measureText(text, start, end);
        // Width reserved on the line is both margins, both paddings and the text, rounded; for
        // example 4+6+30.2+6+4 plus 0.5 gives 50.7, stored as 50.
        return (int) (mMarginLeft + mPaddingH + width + mPaddingH + mMarginRight + 0.5f);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = textPaint(paint);
        float width = p.measureText(text, start, end);
        Paint.FontMetrics fm = p.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float centerY = (top + bottom) / 2f;
        float left = x + mMarginLeft;
        // The box is only as tall as the tag text (descent minus ascent) and is centred on the
        // line, so it does not fill the whole line height.
        RectF rect = new RectF(left, centerY - textHeight / 2f, left + width + 2 * mPaddingH, centerY + textHeight / 2f);
        p.setColor(mBgColor);
        p.setAntiAlias(true);
        canvas.drawRoundRect(rect, mRadius, mRadius, p);
        p.setColor(mTextColor);
        // Baseline that centres the glyphs: with ascent -20 and descent 5 the baseline sits 7.5
        // below centerY, so the glyphs span 12.5 above and 12.5 below it.
        canvas.drawText(text, start, end, left + mPaddingH, centerY - (fm.ascent + fm.descent) / 2f, p);
    }
}

/*
 * Star rating bar. onMeasure asks for five 24 dp squares, and onDraw draws five five-pointed
 * stars, filled or grey by the current rating. onTouchEvent turns the touch x into a whole star
 * count. Touch and the public setRating both go through one private setRating that clamps to 0–5,
 * ignores repeats, then redraws and tells the listener, with fromUser true only for touch.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars; touching sets a whole-star rating from 1 to 5 and tells the listener.
 */
public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Stays within 0 to 5. Touch gives whole numbers 1–5, but the public setRating can store
     * fractions.
     */
    private float rating;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        empty.setColor(Color.LTGRAY);
    }

    public void setStarCornerRadius(float radius) {
        CornerPathEffect effect = new CornerPathEffect(radius);
        fill.setPathEffect(effect);
        empty.setPathEffect(effect);
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        // Clamping turns 7 into 5 and -1 into 0. The equality check keeps a drag within one star
        // from calling the listener on every move event.
        value = Math.max(0, Math.min(STARS, value));
        if (value == rating) return;
        rating = value;
        invalidate();
        if (listener != null) listener.onRatingChanged(this, rating, fromUser);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        // resolveSize keeps the 120 dp by 24 dp request unless the parent's spec limits or fixes
        // the size.
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = getWidth() / (float) STARS;
            // Math.max(1, x) keeps a touch at or left of the edge at one star. With width 500 the
            // cells are 100 px, so x 250 gives ceil(2.5) = 3 stars. A touch past the right edge is
            // clamped to 5 by setRating.
            setRating((float) Math.ceil(Math.max(1, event.getX()) / cell), true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        // The outer radius is 90% of half the smaller of cell width and height, leaving a small
        // gap between stars.
        float r = Math.min(cell, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < STARS; i++) {
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            star.reset();
            // Ten points alternate between the outer radius (even k) and 45% of it (odd k). They
            // are 36 degrees apart and start straight up at -90 degrees, tracing a five-pointed
            // star.
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
                if (k == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            // Star i is filled when the rating exceeds i, so 2.5 fills three whole stars; there is
            // no partial fill.
            canvas.drawPath(star, i < rating ? fill : empty);
        }
    }
}

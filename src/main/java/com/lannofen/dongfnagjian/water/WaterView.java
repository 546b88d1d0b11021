/*
 * Shows collectable bubbles. Each bubble is a round 56dp TextView whose Spot is stored as its tag.
 * onLayout centres every child on its Spot, either as fractions of this view's size or as pixels.
 * Each bubble owns an endless up-and-down translationY animator kept on its Spot; attaching
 * restarts it, while detaching and removal cancel it. Subclasses choose the spots and whether taps
 * collect through spot and clickable. A tap stops the bubble, reports it to the listener at once,
 * floats it up while fading it out, and removes it when that ends.
 */
package com.lannofen.dongfnagjian.water;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The collectable step bubbles. Each bubble shows its steps and label and bobs up and down at a
 * spot chosen by its position. A tap floats it away, removes it and tells the listener.
 */
public class WaterView extends FrameLayout {
    /** Spots as fractions of the view's width and height, used in turn by position. */
    private static final float[][] SPOTS = {
            {0.15f, 0.30f}, {0.35f, 0.15f}, {0.65f, 0.15f}, {0.85f, 0.30f},
            {0.20f, 0.65f}, {0.80f, 0.65f}, {0.50f, 0.40f}
    };

    /**
     * May be null; taps then still float the bubble away and remove it.
     */
    private WaterViewClickListiner mListener;

    /** Where a bubble sits: its centre, as fractions of the view's size or in pixels. */
    private static class Spot {
        /**
         * With relative true, x and y are fractions of width and height applied at layout;
         * otherwise they are pixels in this view.
         */
        final float x;
        final float y;
        final boolean relative;
        /**
         * Set to null once the bubble is tapped, so the lifecycle hooks leave it alone.
         */
        ObjectAnimator bob;

        Spot(float x, float y, boolean relative) {
            this.x = x;
            this.y = y;
            this.relative = relative;
        }
    }

    public WaterView(Context context) {
        super(context);
    }

    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaterViewClickListiner(Context context, WaterViewClickListiner listener) {
        mListener = listener;
    }

    /** Replaces all bubbles. */
    public void setWaters(List<Water> waters) {
        // Old bubbles go through onViewRemoved, which cancels their animators before the new ones
        // are added.
        removeAllViews();
        for (int i = 0; i < waters.size(); i++) {
            float[] spot = spot(i, waters.size(), waters.get(i));
            addWater(waters.get(i), new Spot(spot[0], spot[1], true));
        }
    }

    /** Adds one bubble centred at (x, y) pixels, e.g. where a collected one was. */
    public void setNewWaterView(Water water, float x, float y, int DRAWTYPE) {
        addWater(water, new Spot(x, y, false));
    }

    /** The spot of the bubble with the given order among count, as fractions of the view. */
    protected float[] spot(int order, int count, Water water) {
        // The spot is picked by the water's position modulo the seven spots; abs keeps negatives
        // in range. For example, position 9 gives SPOTS[2] (0.65, 0.15) and -3 gives SPOTS[3].
        // Positions seven apart land on the same spot.
        return SPOTS[Math.abs(water.getPosition()) % SPOTS.length];
    }

    /** Whether tapping a bubble collects it. */
    protected boolean clickable() {
        return true;
    }

    private void addWater(final Water water, Spot spot) {
        // Converts dp to pixels: at density 3 a bubble is 168 px and bobs ±12 px.
        float density = getResources().getDisplayMetrics().density;
        final TextView bubble = new TextView(getContext());
        bubble.setText(water.getNumber() + "\n" + water.getName());
        bubble.setTextSize(10);
        bubble.setTextColor(Color.WHITE);
        bubble.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#4FC3F7"));
        bubble.setBackground(circle);
        int size = (int) (56 * density);
        // The Spot travels on the tag so layout, the click handler and the lifecycle hooks can
        // reach it from the child alone.
        bubble.setTag(spot);
        addView(bubble, new LayoutParams(size, size));

        spot.bob = ObjectAnimator.ofFloat(bubble, "translationY", -4 * density, 4 * density);
        // A random period of 1200 to 2000 ms keeps the bubbles from bobbing in step.
        spot.bob.setDuration(1200 + (long) (Math.random() * 800));
        spot.bob.setRepeatMode(ValueAnimator.REVERSE);
        spot.bob.setRepeatCount(ValueAnimator.INFINITE);
        spot.bob.start();

        if (clickable()) {
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dropping the listener first keeps a second tap during the 400 ms fly-away
                    // from reporting the same water twice.
                    v.setOnClickListener(null);
                    Spot tapped = (Spot) v.getTag();
                    tapped.bob.cancel();
                    tapped.bob = null;
                    // The centre comes from the layout bounds, leaving out the bob offset. The
                    // listener gets this point, which setNewWaterView can use to place a new
                    // bubble in the same place.
                    float x = v.getLeft() + v.getWidth() / 2f;
                    float y = v.getTop() + v.getHeight() / 2f;
                    v.animate().translationYBy(-v.getHeight()).alpha(0f).setDuration(400)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    // Removal runs only after the fade, so the bubble stays a
                                    // child until it is invisible.
                                    removeView(bubble);
                                }
                            }).start();
                    // Called immediately, while the bubble is still animating.
                    if (mListener != null) {
                        mListener.OnViewClickListener(x, y, water.getPosition(), water.getIgnoreType(),
                                String.valueOf(water.getNumber()), water);
                    }
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Spot spot = (Spot) child.getTag();
            // With width 1000, height 600 and spot (0.65, 0.15), the centre is (650, 90); a 168 px
            // bubble then gets left 566 and top 6.
            float cx = spot.relative ? spot.x * width : spot.x;
            float cy = spot.relative ? spot.y * height : spot.y;
            int l = (int) (cx - child.getMeasuredWidth() / 2f);
            int t = (int) (cy - child.getMeasuredHeight() / 2f);
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int i = 0; i < getChildCount(); i++) {
            Spot spot = (Spot) getChildAt(i).getTag();
            // Restarts only the animators that are not running; tapped bubbles, whose animator is
            // null, stay still.
            if (spot != null && spot.bob != null && !spot.bob.isStarted()) {
                spot.bob.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (int i = 0; i < getChildCount(); i++) {
            Spot spot = (Spot) getChildAt(i).getTag();
            if (spot != null && spot.bob != null) {
                // Cancelled on detach so the endless animators do not keep running while the view
                // is off screen.
                spot.bob.cancel();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        Spot spot = (Spot) child.getTag();
        if (spot != null && spot.bob != null) {
            spot.bob.cancel();
        }
    }
}

/*
 * Draws a ring-shaped progress indicator. The constructor prepares two stroke paints, setProgress
 * parses and clamps a percentage and asks for a redraw, and onDraw paints the full grey track and
 * then the coloured arc sized by that percentage.
 */
package com.lannofen.dongfnagjian.customprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a progress in percent (0-100): a grey track with a coloured arc over it.
 */
public class ProgressCircleView extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public ProgressCircleView(Context context) {
        this(context, null);
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 4 dp in pixels, for example 8 px at density 2; both paints share it, so
        // the arc covers the track exactly.
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.LTGRAY);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(Color.rgb(0x2E, 0xB8, 0x5C));
    }

    /** progress is a number in percent, e.g. "42.5"; text that is not a number counts as 0. */
    public void setProgress(String progress) {
        float value;
        try {
            value = Float.parseFloat(progress.trim());
        } catch (RuntimeException e) {
            value = 0;
        }
        // Clamped to 0 to 100, so "150" draws a full ring and "-5" none; a null string throws on
        // trim, and the catch above turns that into 0 as well.
        this.progress = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = track.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Insets by half the stroke so the stroke stays inside the square of the shorter side: a
        // 100 x 80 view with an 8 px stroke gives an oval from 4 to 76.
        oval.set(half, half, size - half, size - half);
        canvas.drawArc(oval, 0, 360, false, track);
        // Starts at -90 degrees, the top of the ring, and sweeps clockwise; progress 25 gives a 90
        // degree sweep.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, arc);
    }
}

/*
 * Rounds all four corners of whatever the image view draws by clipping the canvas to a rounded
 * rectangle the size of the view before the normal drawing. The radius is 8 dp converted to pixels
 * in the constructor; subclasses change it through the protected field.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose four corners are rounded (8 dp).
 */
public class RoundAngleImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF rect = new RectF();
    protected float radius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw, so resizing needs no extra
        // step.
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore confine the clip to the image drawing done by super.onDraw.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

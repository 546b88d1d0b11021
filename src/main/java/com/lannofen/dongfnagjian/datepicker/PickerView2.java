/*
 * Draws a vertical wheel of strings and turns drags into a selection. mSelected names the centred
 * row and mOffset how far all rows are shifted from rest. moveBy changes both while dragging,
 * onDraw paints the rows from them, and settle brings mOffset back to 0 before notifySelected
 * reports the row.
 */
package com.lannofen.dongfnagjian.datepicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel of strings: five rows show, the middle one is the choice. Dragging moves the
 * rows; on release the wheel settles on the nearest row and tells the listener.
 */
public class PickerView2 extends View {
    private static final int VISIBLE_ROWS = 5;

    public interface OnSelectListener {
        void onSelect(View view, String selected);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mDataList = new ArrayList<>();
    private int mSelected;
    /**
     * Pixel shift of all rows from rest; moveBy keeps it within half a row, and at a non-looping
     * end it is clamped to 0.
     */
    private float mOffset;
    private float mLastY;
    private boolean mCanScrollLoop = true;
    private boolean mCanShowAnim = true;
    private OnSelectListener mOnSelectListener;
    private ValueAnimator mAnimator;

    public PickerView2(Context context) {
        this(context, null);
    }

    public PickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<String> dataList) {
        // Keeps the caller's list itself and goes back to the first row without telling the
        // listener.
        mDataList = dataList;
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Indexes outside the list are ignored; a valid one snaps into place with no animation and
        // no listener call.
        if (index >= 0 && index < mDataList.size()) {
            mSelected = index;
            mOffset = 0;
            invalidate();
        }
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    public void setCanScrollLoop(boolean canScrollLoop) {
        mCanScrollLoop = canScrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mDataList.size();
        if (size == 0 || getHeight() == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float maxText = itemHeight * 0.45f;
        float minText = itemHeight * 0.3f;
        // Runs i from -3 to 3, one row beyond each edge of the five visible, so rows sliding in
        // while mOffset is not 0 are drawn too.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = mSelected + i;
            if (mCanScrollLoop) {
                // Wraps the index: with 12 items and mSelected 0, i = -3 gives 9.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight + mOffset;
            // Scale is 1 at the centre and 0 at the top or bottom edge; with height 200, a row at
            // y 140 gets 0.6, giving text size 15.6 and alpha 185.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / centerY);
            mPaint.setTextSize(minText + (maxText - minText) * scale);
            mPaint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the glyphs vertically on y instead
            // of using y as the baseline.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are not consumed; otherwise every event returns true so the rest
        // of the gesture keeps coming here.
        if (mDataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    // A new touch stops a running settle; cancel also delivers onAnimationEnd, so
                    // the row reached so far is still reported before the drag goes on.
                    mAnimator.cancel();
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - mLastY);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    private void moveBy(float dy) {
        int size = mDataList.size();
        float itemHeight = itemHeight();
        mOffset += dy;
        // Dragging down past half a row moves the selection one item back and shifts the offset by
        // a row: with 40 px rows, an offset of 25 becomes -15 on the previous item.
        while (mOffset > itemHeight / 2f && (mCanScrollLoop || mSelected > 0)) {
            mSelected = (mSelected - 1 + size) % size;
            mOffset -= itemHeight;
        }
        while (mOffset < -itemHeight / 2f && (mCanScrollLoop || mSelected < size - 1)) {
            mSelected = (mSelected + 1) % size;
            mOffset += itemHeight;
        }
        // Without looping, the first and last items act as stops, and the offset cannot pull past
        // them.
        if (!mCanScrollLoop && ((mSelected == 0 && mOffset > 0) || (mSelected == size - 1 && mOffset < 0))) {
            mOffset = 0;
        }
        invalidate();
    }

    /** Brings the chosen row back to the middle, then reports it. */
    private void settle() {
        // moveBy already keeps the offset within half a row, so the selected row is the nearest
        // one and only the offset has to return to 0.
        if (!mCanShowAnim || mOffset == 0) {
            mOffset = 0;
            invalidate();
            notifySelected();
            return;
        }
        // Eases the offset to 0 over 150 ms; the report waits for the end, so listeners see the
        // final row.
        mAnimator = ValueAnimator.ofFloat(mOffset, 0f);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifySelected();
            }
        });
        mAnimator.start();
    }

    private void notifySelected() {
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(this, mDataList.get(mSelected));
        }
    }
}

/*
 * Draws a six-cell numeric password box over an EditText whose background is cleared, and reports
 * when it is full. The constructor limits input to LENGTH digits and hides the cursor.
 * onTextChanged redraws on each edit and calls onFull when an insertion brings the text to exactly
 * six characters; onFull notifies the listener and subclasses may override it. onDraw paints the
 * cells and one dot per character instead of the text itself.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A 6-digit password box: draws one cell per digit and a dot for each digit typed, and tells
 * its listener once all six are in.
 */
public class PasswordInputView extends AppCompatEditText {

    public interface onPasswordChangedListener {
        void setPasswordChanged();
    }

    /**
     * Sets the length filter and the cell count, and subclasses use it for their own length
     * checks.
     */
    protected static final int LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onPasswordChangedListener listener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.GRAY);
        dotPaint.setColor(Color.BLACK);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Replaces any filters given in XML with the length limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setOnPasswordChangedListener(onPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassword() {
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // lengthAfter > lengthBefore limits the call to edits that add text, so deleting from six
        // or replacing a digit in a full box does not fire it again. For example, typing the sixth
        // digit gives lengthBefore 0, lengthAfter 1 and length 6.
        if (text != null && text.length() == LENGTH && lengthAfter > lengthBefore) {
            onFull(text.toString());
        }
    }

    /** Called when the sixth digit has been entered. */
    protected void onFull(String password) {
        if (listener != null) {
            listener.setPasswordChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each cell takes a sixth of the width, e.g. 600 px gives 100 px cells. The 1 px insets
        // keep the 2 px strokes of neighbouring cells touching without overlapping.
        float cell = getWidth() / (float) LENGTH;
        float h = getHeight();
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * cell + 1, 1, (i + 1) * cell - 1, h - 1, borderPaint);
        }
        int n = getText() == null ? 0 : getText().length();
        // The dot radius is an eighth of the smaller of cell width and height, e.g. 100 px cells
        // 80 px high give a 10 px dot centred in its cell.
        float r = Math.min(cell, h) / 8f;
        for (int i = 0; i < n; i++) {
            canvas.drawCircle(i * cell + cell / 2, h / 2, r, dotPaint);
        }
    }
}

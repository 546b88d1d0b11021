/** Stand-in for the OCR SDK's CameraMaskView: dims the preview outside a card-shaped frame and shows a tip above it. */
package com.tencent.ocr.sdk.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CameraMaskView extends View {
    private final Rect centerMarkRect = new Rect();
    private final Paint maskPaint = new Paint();
    private final Paint tipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String maskTips = "";

    public CameraMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        tipsPaint.setColor(Color.WHITE);
        tipsPaint.setTextAlign(Paint.Align.CENTER);
        tipsPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An ID card is 85.6 x 54 mm.
        int width = w * 85 / 100;
        int height = width * 54 / 86;
        centerMarkRect.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = centerMarkRect;
        canvas.drawRect(0, 0, getWidth(), r.top, maskPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, maskPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, maskPaint);
        canvas.drawText(maskTips, getWidth() / 2f, r.top - tipsPaint.getTextSize(), tipsPaint);
    }

    public void setMaskTipsColor(int color) {
        tipsPaint.setColor(color);
        invalidate();
    }

    public void setMaskTips(String tips) {
        maskTips = tips;
        invalidate();
    }

    public Rect getCenterMarkRect() {
        return centerMarkRect;
    }
}

/*
 * Keeps the caller's full text and, on the next measure after any change, shows either that full
 * text or a folded copy cut to fit foldLine lines. Setters and taps only mark the fold dirty and
 * request layout. onMeasure does the work once the width is known. Text shown internally goes
 * through showText, which sets a flag so setText does not overwrite the stored full text.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that folds long text to a number of lines, ending it with an ellipsis and an
 * "unfold" link in the fold colour. Tapping the link shows the whole text; unless folding is
 * forbidden, tapping the text then folds it again.
 */
public class FolderTextView extends AppCompatTextView {

    // Set by setText, which TextView's constructor may call before these fields are initialised.
    private CharSequence fullText;
    private boolean forbidFold;
    private int foldLine = 2;
    private String ellipsize = "...";
    private String unfoldText = "";
    private int foldColor = Color.BLUE;
    private boolean unfolded;
    /**
     * True while showText is setting the folded or full text, so setText passes it straight to
     * TextView.
     */
    private boolean inner;
    private boolean dirty;

    public FolderTextView(Context context) {
        super(context);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads back the text the inflater set and schedules a fold.
        fullText = getText();
        refold();
    }

    public void setForbidFold(boolean forbidFold) {
        this.forbidFold = forbidFold;
    }

    public void setFoldLine(int foldLine) {
        this.foldLine = foldLine;
        refold();
    }

    public void setEllipsize(String ellipsize) {
        this.ellipsize = ellipsize;
        refold();
    }

    public void setUnfoldText(String unfoldText) {
        this.unfoldText = unfoldText;
        refold();
    }

    public void setFoldColor(int foldColor) {
        this.foldColor = foldColor;
        refold();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (inner) {
            super.setText(text, type);
            return;
        }
        // A null text is stored as empty so fold never measures null. Any new text starts folded
        // again.
        fullText = text == null ? "" : text;
        unfolded = false;
        super.setText(text, type);
        refold();
    }

    private void refold() {
        dirty = true;
        requestLayout();
    }

    private void showText(CharSequence text) {
        inner = true;
        setText(text);
        inner = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Folding needs a known width, so it waits for a measure pass with a positive content
        // width. dirty stays set until then.
        if (!dirty || width <= 0 || fullText == null) return;
        dirty = false;
        showText(unfolded ? fullText : fold(width));
        // Measures again because the shown text changed and may now take fewer lines.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private CharSequence fold(int width) {
        TextPaint paint = getPaint();
        // Text that already fits in foldLine lines is shown unchanged, with no link.
        if (lines(fullText, width, paint) <= foldLine) return fullText;
        StaticLayout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // First cut: the text that fills exactly foldLine lines, before the ellipsis and link are
        // added.
        int end = layout.getLineEnd(foldLine - 1);
        SpannableStringBuilder sb;
        do {
            sb = new SpannableStringBuilder(fullText.subSequence(0, end)).append(ellipsize);
            int start = sb.length();
            sb.append(unfoldText);
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    unfolded = true;
                    refold();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(foldColor);
                }
            }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Drops one character per try and stops at the first cut where text, ellipsis and link
            // fit in foldLine lines, or when end reaches 0.
            end--;
        } while (end > 0 && lines(sb, width, paint) > foldLine);
        // The ClickableSpan only receives taps with a link movement method set.
        setMovementMethod(LinkMovementMethod.getInstance());
        return sb;
    }

    private static int lines(CharSequence text, int width, TextPaint paint) {
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
    }

    @Override
    public boolean performClick() {
        // Only unfolded text folds back on a tap, and only when folding is not forbidden.
        if (unfolded && !forbidFold) {
            unfolded = false;
            refold();
        }
        return super.performClick();
    }
}

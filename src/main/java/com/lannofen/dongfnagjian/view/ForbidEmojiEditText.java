/*
 * Strips emoji-range code points from every edit before it reaches the field. Each constructor
 * installs one InputFilter, whose filter walks the inserted text code point by code point and asks
 * isEmoji whether to drop each one. Text is copied only once the first dropped code point appears,
 * so input with nothing to drop is kept unchanged. The array given to setFilters replaces any
 * filters set before, so this filter is the only one applied.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that drops emoji (characters outside the Basic Multilingual Plane and the
 * common emoji symbol blocks) from what is typed or pasted.
 */
public class ForbidEmojiEditText extends AppCompatEditText {

    public ForbidEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // sb stays null while nothing has been dropped. The first emoji creates it holding
                // the text before that emoji, and each later kept code point is appended. For
                // example, "ab", an emoji, then "c" gives "ab" and then "abc".
                StringBuilder sb = null;
                for (int i = start; i < end; ) {
                    // codePointAt joins a surrogate pair into one code point, and charCount (2 for
                    // such a pair) moves i past both halves, so a pair is never split.
                    int cp = Character.codePointAt(source, i);
                    int n = Character.charCount(cp);
                    if (isEmoji(cp)) {
                        if (sb == null) sb = new StringBuilder(source.subSequence(start, i));
                    } else if (sb != null) {
                        sb.appendCodePoint(cp);
                    }
                    i += n;
                }
                return sb; // null keeps the source as it is
            }
        }});
    }

    /**
     * True for any supplementary code point above 0xFFFF, so every character outside the Basic
     * Multilingual Plane is dropped, not only emoji. It is also true for 0x2600–0x27BF
     * (Miscellaneous Symbols and Dingbats), 0x2300–0x23FF (Miscellaneous Technical) and
     * 0x2B00–0x2BFF (Miscellaneous Symbols and Arrows). Finally it is true for the variation
     * selector U+FE0F and the zero-width joiner U+200D that bind emoji sequences.
     */
    static boolean isEmoji(int cp) {
        return cp > 0xFFFF
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || cp == 0xFE0F || cp == 0x200D;
    }
}

package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * A 6-digit password box filled from a CustomKeyboard: digits are added and removed in code,
 * and the listener gets the whole password once six digits are in.
 */
public class PsdEditText extends PasswordInputView {

    public interface PasswordFullListener {
        void passwordFull(String password);
    }

    private PasswordFullListener passwordFullListener;

    public PsdEditText(Context context) {
        super(context);
    }

    public PsdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPasswordFullListener(PasswordFullListener listener) {
        this.passwordFullListener = listener;
    }

    public void addPassword(String number) {
        Editable text = getText();
        if (text != null && text.length() < LENGTH) {
            text.append(number);
        }
    }

    public void deleteLastPassword() {
        Editable text = getText();
        if (text != null && text.length() > 0) {
            text.delete(text.length() - 1, text.length());
        }
    }

    @Override
    protected void onFull(String password) {
        super.onFull(password);
        if (passwordFullListener != null) {
            passwordFullListener.passwordFull(password);
        }
    }
}

/*
 * Carries one int code, which reads 0 until setCode stores another value.
 */
package com.lannofen.dongfnagjian.bean;

public class AddInterestBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

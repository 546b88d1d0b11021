package com.lannofen.dongfnagjian.utils;

/**
 * EventBus event: a bank card change went through, so the card list reloads.
 */
public class ReturnPayResult {
    private final String result;

    public ReturnPayResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}

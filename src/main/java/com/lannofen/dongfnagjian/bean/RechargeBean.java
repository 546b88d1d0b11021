/*
 * Holds one select flag, which stays false until setSelect stores a new value.
 */
package com.lannofen.dongfnagjian.bean;

public class RechargeBean {
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

/*
 * Pairs a text label with a selection flag that starts false, and the flag changes only when
 * setIsselect is called.
 */
package com.lannofen.dongfnagjian.bean;

public class AfterSalesServiceWayBean {
    private boolean isselect;
    private String way;

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }
}

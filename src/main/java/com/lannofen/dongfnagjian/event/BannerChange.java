/*
 * Holds one mutable int, given to the constructor and replaceable later through its setter.
 */
package com.lannofen.dongfnagjian.event;

public class BannerChange {

    private int mbanner;

    public BannerChange(int mbanner) {
        this.mbanner = mbanner;
    }

    public int getMbanner() {
        return mbanner;
    }

    public void setMbanner(int mbanner) {
        this.mbanner = mbanner;
    }
}

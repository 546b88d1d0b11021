/*
 * Holds one selectable payment row: a price string, a name, an int icon value and a selected flag.
 */
package com.lannofen.dongfnagjian.bean;

public class PaymentSelectBean {
    private String price;
    private String paymentname;
    private boolean isselect;
    private int icon;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaymentname() {
        return paymentname;
    }

    public void setPaymentname(String paymentname) {
        this.paymentname = paymentname;
    }

    /**
     * Named isIsselect because the field isselect is a boolean, and boolean getters take the is
     * prefix.
     */
    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}

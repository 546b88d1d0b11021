/*
 * Holds two boolean flags, a double price, a remark and a list of ShopingCartBean.ShopingDataList
 * rows, all through plain accessors with no checks.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class ShoppingGroupBean {

    private boolean Selected;
    private boolean Ischeck;
    private double  Price;
    private String remark;



    /**
     * Has no access modifier, so code in the same package can read or replace the list directly,
     * bypassing getRows and setRows.
     */
    List<ShopingCartBean.ShopingDataList> rows;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public boolean isIscheck() {
        return Ischeck;
    }

    public void setIscheck(boolean ischeck) {
        Ischeck = ischeck;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public List<ShopingCartBean.ShopingDataList> getRows() {
        return rows;
    }

    public void setRows(List<ShopingCartBean.ShopingDataList> rows) {
        this.rows = rows;
    }
}

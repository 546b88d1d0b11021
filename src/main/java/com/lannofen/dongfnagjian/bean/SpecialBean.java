/*
 * Holds a goods_id string and an int resource, which reads 0 until setResource is called.
 */
package com.lannofen.dongfnagjian.bean;

public class SpecialBean {
    private String goods_id;
    private int resource;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}

/*
 * Stores one cart line as a flat serializable object: price text, quantity, name, attribute id and
 * spec text, a gallery image, a goods id and two independent boolean flags. It is Serializable
 * with no explicit serialVersionUID, so its stream form depends on the field set. Adding, removing
 * or retyping a field breaks reading older serialized copies.
 */
package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;

public class FragmentShoppingBean implements Serializable {
    private String ppro_price;
    /**
     * An int that reads 0 until set. Nothing here stops it going negative or ties it to the price.
     */
    private int goods_num;
    private String goods_name;
    private String attr_id;
    private String attr_specs;
    private String goods_gallery_1;
    private String goods_id;
    /**
     * selected and ischeck are separate fields; setting one never changes the other.
     */
    private boolean selected;
    private boolean ischeck;

    public String getPpro_price() {
        return ppro_price;
    }

    public void setPpro_price(String ppro_price) {
        this.ppro_price = ppro_price;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getAttr_specs() {
        return attr_specs;
    }

    public void setAttr_specs(String attr_specs) {
        this.attr_specs = attr_specs;
    }

    public String getGoods_gallery_1() {
        return goods_gallery_1;
    }

    public void setGoods_gallery_1(String goods_gallery_1) {
        this.goods_gallery_1 = goods_gallery_1;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}

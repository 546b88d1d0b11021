/*
 * Holds one goods record of five Strings: gallery image, sale, price, name and id. Each is null
 * until set. pro_price is text, so callers parse it before any arithmetic and must handle null.
 */
package com.lannofen.dongfnagjian.bean;

public class DetailsGoodsBean {
    private String goods_gallery_1;
    private String sale;
    private String pro_price;
    private String goods_name;
    private String goods_id;

    public String getGoods_gallery_1() {
        return goods_gallery_1;
    }

    public void setGoods_gallery_1(String goods_gallery_1) {
        this.goods_gallery_1 = goods_gallery_1;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getPro_price() {
        return pro_price;
    }

    public void setPro_price(String pro_price) {
        this.pro_price = pro_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}

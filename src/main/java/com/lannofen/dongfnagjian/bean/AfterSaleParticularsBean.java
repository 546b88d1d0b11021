package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;

/**
 * Holds one item's after-sale details as plain strings, price and num included, so nothing is
 * parsed or checked here. Each field is null until its setter runs. Every field is a String and
 * the class implements Serializable, so an instance serializes with no further work.
 */
public class AfterSaleParticularsBean implements Serializable {
    private String goods_name;
    private String attr_specs;
    private String reason;
    /**
     * price and num are text, so a caller doing arithmetic must parse them and handle a null or
     * non-numeric value.
     */
    private String price;
    private String num;
    private String trade_no;
    private String goods_gallery_1;
    private String refund_status;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getAttr_specs() {
        return attr_specs;
    }

    public void setAttr_specs(String attr_specs) {
        this.attr_specs = attr_specs;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getGoods_gallery_1() {
        return goods_gallery_1;
    }

    public void setGoods_gallery_1(String goods_gallery_1) {
        this.goods_gallery_1 = goods_gallery_1;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }
}

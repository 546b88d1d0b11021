/*
 * Describes one goods item: identity, name, summary, prices, sales and visit figures, media links,
 * spec data and a selection flag. Every data field is a String that plain setters and getters copy
 * in and out with no parsing or checks, so prices, sales and visit numbers stay text until a
 * caller converts them. The isselect flag is the only non-String field, and it changes only
 * through setIsselect.
 */
package com.lannofen.dongfnagjian.bean;

public class FragmentGoodsBean {

    private String attr_specs;   //规格
    private String attr_points;  //规格赠送积分
    private String goods_id;
    /**
     * Defaults to false. Nothing in this class links it to the data fields, so selecting an item
     * never alters its goods values.
     */
    private boolean isselect;
    private String goods_name;//商品名称
    private String visit_num; //访问量
    private String goods_keywords;//商品简介
    /**
     * Both prices here are Strings, so sorting or summing them needs parsing first, and a null or
     * non-numeric value must be handled by the caller.
     */
    private String original_price;//市场价
    private String pro_price;//促销价
    private String goods_gallery_1;//商品详情图
    private String sale;//销量
    private String video_url;//视频地址
    /**
     * Carries the same label as attr_specs, but the two are separate fields, and setting one
     * leaves the other unchanged.
     */
    private String goods_rule;//规格
    private String goods_content;//详情

    private String attr_id;
    /**
     * Stored independently of pro_price, and no setter copies one into the other.
     */
    private String ppro_price;


    /**
     * The boolean field is named isselect, so adding the is prefix yields isIsselect and
     * setIsselect as its accessor names.
     */
    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public String getPpro_price() {
        return ppro_price;
    }

    public void setPpro_price(String ppro_price) {
        this.ppro_price = ppro_price;
    }

    public String getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(String visit_num) {
        this.visit_num = visit_num;
    }

    /**
     * Explicit no-argument constructor that sets nothing, so every String field starts null and
     * isselect starts false.
     */
    public FragmentGoodsBean() {
    }

    public String getGoods_content() {
        return goods_content;
    }

    public void setGoods_content(String goods_content) {
        this.goods_content = goods_content;
    }

    public String getAttr_specs() {
        return attr_specs;
    }

    public void setAttr_specs(String attr_specs) {
        this.attr_specs = attr_specs;
    }

    public String getAttr_points() {
        return attr_points;
    }

    public void setAttr_points(String attr_points) {
        this.attr_points = attr_points;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_keywords() {
        return goods_keywords;
    }

    public void setGoods_keywords(String goods_keywords) {
        this.goods_keywords = goods_keywords;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getPro_price() {
        return pro_price;
    }

    public void setPro_price(String pro_price) {
        this.pro_price = pro_price;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getGoods_gallery_1() {
        return goods_gallery_1;
    }

    public void setGoods_gallery_1(String goods_gallery_1) {
        this.goods_gallery_1 = goods_gallery_1;
    }

    public String getGoods_rule() {
        return goods_rule;
    }

    public void setGoods_rule(String goods_rule) {
        this.goods_rule = goods_rule;
    }

    public String getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}

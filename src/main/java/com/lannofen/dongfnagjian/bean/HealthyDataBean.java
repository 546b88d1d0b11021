/*
 * Describes one goods record: ids for the item, its category and parent, names and titles,
 * descriptions, keywords, an image value, spec text, price fields, sales and page-view figures,
 * and a selection flag. Setters store values unchanged and getters return them, so every figure,
 * including prices, the add time and sales, stays a String that callers must parse. Only isselect
 * is a primitive, and it is the one field that carries a default.
 */
package com.lannofen.dongfnagjian.bean;

public class HealthyDataBean {

   private String goods_id; //    商品id
   /**
    * Starts false and changes only through setIsselect. No other field reads it, so toggling
    * selection leaves the goods data unchanged.
    */
   private boolean isselect;
  private String attr_specs;   //    商品规格
  /**
   * Kept as raw text, and no date parsing or formatting happens here, so any comparison by time is
   * the caller's job.
   */
  private String goods_addtime; //添加时间
  private String goods_cid; //商品分类id
  private String goods_desc; //商品简介
  private String goods_fid;  //    商品所属id
  private String goods_gallery_1; //    商品详情图
  private String goods_keywords;
  private String goods_name; //    商品名称
  private String goods_pv;
  private String goods_title; //    商品标题
  private String goods_type; //    商品类别
  /**
   * A String instead of a boolean, so callers test it by text comparison, and it stays null when
   * never set.
   */
  private String is_on;
  /**
   * Both ooriginal_price and original_price have their own setters and getters. Nothing here keeps
   * them in step, and the same holds for ppro_price and pro_price.
   */
  private String ooriginal_price;
  private String original_price;
  private String ppro_price;
  private String pro_price;
  /**
   * Stored as a String, so a caller must parse it before summing sales.
   */
  private String sale;

  /**
   * The getter name comes from adding is to the field name isselect.
   */
  public boolean isIsselect() {
    return isselect;
  }

  public void setIsselect(boolean isselect) {
    this.isselect = isselect;
  }

  public String getAttr_specs() {
    return attr_specs;
  }

  public void setAttr_specs(String attr_specs) {
    this.attr_specs = attr_specs;
  }

  public String getGoods_addtime() {
    return goods_addtime;
  }

  public void setGoods_addtime(String goods_addtime) {
    this.goods_addtime = goods_addtime;
  }

  public String getGoods_cid() {
    return goods_cid;
  }

  public void setGoods_cid(String goods_cid) {
    this.goods_cid = goods_cid;
  }

  public String getGoods_desc() {
    return goods_desc;
  }

  public void setGoods_desc(String goods_desc) {
    this.goods_desc = goods_desc;
  }

  public String getGoods_fid() {
    return goods_fid;
  }

  public void setGoods_fid(String goods_fid) {
    this.goods_fid = goods_fid;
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

  public String getGoods_keywords() {
    return goods_keywords;
  }

  public void setGoods_keywords(String goods_keywords) {
    this.goods_keywords = goods_keywords;
  }

  public String getGoods_name() {
    return goods_name;
  }

  public void setGoods_name(String goods_name) {
    this.goods_name = goods_name;
  }

  public String getGoods_pv() {
    return goods_pv;
  }

  public void setGoods_pv(String goods_pv) {
    this.goods_pv = goods_pv;
  }

  public String getGoods_title() {
    return goods_title;
  }

  public void setGoods_title(String goods_title) {
    this.goods_title = goods_title;
  }

  public String getGoods_type() {
    return goods_type;
  }

  public void setGoods_type(String goods_type) {
    this.goods_type = goods_type;
  }

  public String getIs_on() {
    return is_on;
  }

  public void setIs_on(String is_on) {
    this.is_on = is_on;
  }

  public String getOoriginal_price() {
    return ooriginal_price;
  }

  public void setOoriginal_price(String ooriginal_price) {
    this.ooriginal_price = ooriginal_price;
  }

  public String getOriginal_price() {
    return original_price;
  }

  public void setOriginal_price(String original_price) {
    this.original_price = original_price;
  }

  public String getPpro_price() {
    return ppro_price;
  }

  public void setPpro_price(String ppro_price) {
    this.ppro_price = ppro_price;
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
}

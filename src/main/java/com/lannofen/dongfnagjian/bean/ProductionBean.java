/*
 * Models a paged listing of shared items: a message, a status code and an int total wrap a list of
 * entries, and each entry holds an id, image, description, point text, member id and an isVd flag
 * as Strings. total reads 0 and rows reads null until their setters run, and getRows returns the
 * stored list itself.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class ProductionBean  {

  private String msg;
  private String code;
  private int total;
  private List<ProductionItem> rows;

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public List<ProductionItem> getRows() {
    return rows;
  }

  public void setRows(List<ProductionItem> rows) {
    this.rows = rows;
  }


  /**
   * Non-static inner class, so creating one needs an enclosing ProductionBean, as in outer.new
   * ProductionItem(). pointNum stays a String and must be parsed before any arithmetic.
   */
  public class ProductionItem{

    private String description;
    private String pointNum;
    private String shareId;
    private String shareImg;
    private String isVd;
    private String mbrId;

    public String getShareId() {
      return shareId;
    }

    public void setShareId(String shareId) {
      this.shareId = shareId;
    }

    public String getMbrId() {
      return mbrId;
    }

    public void setMbrId(String mbrId) {
      this.mbrId = mbrId;
    }

    public String getShareImg() {
      return shareImg;
    }

    public void setShareImg(String shareImg) {
      this.shareImg = shareImg;
    }

    public String getDescription() {
      return description;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public String getPointNum() {
      return pointNum;
    }

    public void setPointNum(String pointNum) {
      this.pointNum = pointNum;
    }

    public String getIsVd() {
      return isVd;
    }

    public void setIsVd(String isVd) {
      this.isVd = isVd;
    }
  }


}

/*
 * Models a paged listing of comments: a message, a status code and a total count wrap a list of
 * entries, and each entry holds author, goods, text and media fields as plain strings. Callers
 * fill the outer object through setters and read the entries back from getRows. getRows returns
 * the stored list itself rather than a copy, so any change a caller makes to that list shows up in
 * the bean.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class CommentDetailsBean {

  private String msg;
  private String code;
  /**
   * Kept as an int, so it reads 0 until setTotal runs, while code stays a String and stays null
   * until it is set.
   */
  private int total;
  /**
   * Stays null until setRows is called, so code that reads the entries must allow for null instead
   * of expecting an empty list.
   */
  private List<CommentDetailsBeanDetail> rows;

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public List<CommentDetailsBeanDetail> getRows() {
    return rows;
  }

  public void setRows(List<CommentDetailsBeanDetail> rows) {
    this.rows = rows;
  }

  /**
   * Non-static inner class, so building one by hand needs an enclosing instance, as in outer.new
   * CommentDetailsBeanDetail(). Every field is a String, including isAnonymous and isVd, so
   * callers compare those as text.
   */
  public class CommentDetailsBeanDetail{
    private String keyName;

    private String avatarUrl;
    private String cmtId;
    private String goodsId;
    private String content;
    private String cmtImg;
    private String mbrName;
    private String goodsSku;
    /**
     * Stored as text, so a caller must parse it before any numeric comparison.
     */
    private String goodsRank;
    private String createTime;
    private String mbrId;
    private String isAnonymous;
    private String cmtVideo;
    private String isVd;

    public String getKeyName() {
      return keyName;
    }

    public void setKeyName(String keyName) {
      this.keyName = keyName;
    }

    public String getAvatarUrl() {
      return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
      this.avatarUrl = avatarUrl;
    }

    public String getCmtId() {
      return cmtId;
    }

    public void setCmtId(String cmtId) {
      this.cmtId = cmtId;
    }

    public String getMbrName() {
      return mbrName;
    }

    public void setMbrName(String mbrName) {
      this.mbrName = mbrName;
    }

    public String getMbrId() {
      return mbrId;
    }

    public void setMbrId(String mbrId) {
      this.mbrId = mbrId;
    }

    public String getGoodsId() {
      return goodsId;
    }

    public void setGoodsId(String goodsId) {
      this.goodsId = goodsId;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getCmtImg() {
      return cmtImg;
    }

    public void setCmtImg(String cmtImg) {
      this.cmtImg = cmtImg;
    }

    public String getGoodsSku() {
      return goodsSku;
    }

    public void setGoodsSku(String goodsSku) {
      this.goodsSku = goodsSku;
    }

    public String getGoodsRank() {
      return goodsRank;
    }

    public void setGoodsRank(String goodsRank) {
      this.goodsRank = goodsRank;
    }

    public String getIsAnonymous() {
      return isAnonymous;
    }

    public void setIsAnonymous(String isAnonymous) {
      this.isAnonymous = isAnonymous;
    }

    public String getCmtVideo() {
      return cmtVideo;
    }

    public void setCmtVideo(String cmtVideo) {
      this.cmtVideo = cmtVideo;
    }

    public String getCreateTime() {
      return createTime;
    }

    public void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public String getIsVd() {
      return isVd;
    }

    public void setIsVd(String isVd) {
      this.isVd = isVd;
    }
  }


}

/*
 * Holds a list of product entries. Each entry carries a thumbnail, a title, a sales total and a
 * market price, all as text. The outer class only stores and returns the list reference: it
 * neither copies nor checks it, so the list stays null until setData is called.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class DirectBroadcastingBean {
    private List<DirectBroadcastingDetail> data;

    public List<DirectBroadcastingDetail> getData() {
        return data;
    }

    public void setData(List<DirectBroadcastingDetail> data) {
        this.data = data;
    }

    /**
     * Every field is a String, including the sales and price figures, so any sum, sort or
     * comparison needs the caller to parse them first.
     */
    public static class DirectBroadcastingDetail {
        private String thumbnail;
        private String goodsTitle;
        private String salesSum;
        private String marketPrice;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getSalesSum() {
            return salesSum;
        }

        public void setSalesSum(String salesSum) {
            this.salesSum = salesSum;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }
    }
}

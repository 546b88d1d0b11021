/*
 * The outer class has no fields of its own and only encloses RowsDTO, a serializable product row
 * with image, title, sale price, id, subtitle and a selection flag. Both classes implement
 * Serializable without a serialVersionUID, so the JVM derives one from the class shape. Adding or
 * removing a field therefore makes earlier serialized copies fail to read back.
 */
package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;

public class ExpertGifBagBean implements Serializable {
    public static class RowsDTO implements Serializable {
        private String goodsImg;
        private String goodsTitle;
        private String salePrice;
        private String goodsId;
        private String goodsSubTitle;
        /**
         * Defaults to false; as a primitive it is never null.
         */
        private boolean isselect;

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsSubTitle() {
            return goodsSubTitle;
        }

        public void setGoodsSubTitle(String goodsSubTitle) {
            this.goodsSubTitle = goodsSubTitle;
        }

        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}

/*
 * Represents a cart as a list of ShopingDataList rows. Each row holds item details from cartId,
 * goodsId and sku through to title and image, plus a count, a double sale price and two selection
 * flags. Both classes implement Serializable, so a whole cart, rows included, can pass through
 * Java object serialization as long as the stored list itself is serializable.
 */
package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;
import java.util.List;

public class ShopingCartBean implements Serializable {
    private List<ShopingDataList> rows;

    public List<ShopingDataList> getRows() {
        return rows;
    }

    public void setRows(List<ShopingDataList> rows) {
        this.rows = rows;
    }

    public static class ShopingDataList implements Serializable {
        /**
         * selected and editSelected are separate flags, both false by default, so setting one
         * leaves the other unchanged.
         */
        private boolean selected;
        private int count;
        /**
         * salePrice is a double, so an amount such as 19.9 is held in binary floating point and
         * sums of several prices can pick up small rounding errors. cartId is a String while
         * goodsId is an int, so the two ids are not interchangeable.
         */
        private double salePrice;
        private boolean editSelected;
        private String cartId;
        private int goodsId;
        private String sku;
        private String skuName;
        private String goodsTitle;
        private String specImg;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public boolean isEditSelected() {
            return editSelected;
        }

        public void setEditSelected(boolean editSelected) {
            this.editSelected = editSelected;
        }

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getSpecImg() {
            return specImg;
        }

        public void setSpecImg(String specImg) {
            this.specImg = specImg;
        }
    }
}

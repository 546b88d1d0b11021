/*
 * Holds a list of order rows plus an int total; each row carries pay, goods, SKU and status fields
 * as Strings and a nested SkuInfoDTO with a SKU name and image.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class OrderDataBean {
    /**
     * Null until set; getRows returns the stored list itself.
     */
    private List<OrderDataItem> rows;
    /**
     * total is separate from rows and nothing here ties it to rows.size(), so 3 rows may sit
     * beside a total of 25.
     */
    private int total;

    public List<OrderDataItem> getRows() {
        return rows;
    }

    public void setRows(List<OrderDataItem> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class OrderDataItem {
        /**
         * payAmount, realPrice and buyCount are Strings; a product such as 2 × 19.90 = 39.80 is
         * only possible after parsing "2" and "19.90", and parsing throws on null or non-numeric
         * text.
         */
        private String payAmount;
        private String goodsName;
        /**
         * Null until set, so getSkuInfo().getSpecImg() needs a null check first.
         */
        private SkuInfoDTO skuInfo;
        private String buyCount;
        /**
         * groupStatus, orderType and payStatus are kept as text and compare with equals;
         * OrderDetailBean holds payStatus and orderType as ints, so the same status is a String
         * here and an int there.
         */
        private String groupStatus;
        private String orderType;
        private String orderSn;
        private String goodsId;
        /**
         * sku here and the entry in skuInfo are separate fields that this class does not keep
         * consistent.
         */
        private String sku;
        private String payStatus;
        private String realPrice;

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public SkuInfoDTO getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(SkuInfoDTO skuInfo) {
            this.skuInfo = skuInfo;
        }

        public String getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(String buyCount) {
            this.buyCount = buyCount;
        }

        public String getGroupStatus() {
            return groupStatus;
        }

        public void setGroupStatus(String groupStatus) {
            this.groupStatus = groupStatus;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }

        public static class SkuInfoDTO {
            private String skuName;
            private String specImg;

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSpecImg() {
                return specImg;
            }

            public void setSpecImg(String specImg) {
                this.specImg = specImg;
            }
        }
    }
}

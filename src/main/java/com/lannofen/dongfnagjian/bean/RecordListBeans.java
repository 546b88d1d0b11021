/*
 * Models a list of rows plus an int code, where each row carries goods, time, payment, order and
 * status text and a nested sku description. getRows hands back the same list that setRows stored,
 * so a caller who changes that list changes the bean. Nothing is computed or validated here; every
 * value is stored and returned exactly as given, and code reads 0 until it is set.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class RecordListBeans {
    private List<RowsDTO> rows;
    private int code;

    public List<RowsDTO> getRows() {
        return rows;
    }

    public void setRows(List<RowsDTO> rows) {
        this.rows = rows;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * payAmount, createTime and groupStatus are kept as strings, so a sum or a date comparison
     * needs the caller to parse them first. A row whose skuInfo was never set returns null from
     * getSkuInfo, so chaining straight into getSpecImg throws a NullPointerException.
     */
    public static class RowsDTO {
        private SkuInfoDTO skuInfo;
        private String goodsName;
        private String createTime;
        private String payAmount;
        private String orderSn;
        private String groupStatus;

        public SkuInfoDTO getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(SkuInfoDTO skuInfo) {
            this.skuInfo = skuInfo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getGroupStatus() {
            return groupStatus;
        }

        public void setGroupStatus(String groupStatus) {
            this.groupStatus = groupStatus;
        }

        /**
         * Nested inside each row, it holds only an image string and a sku name string, both null
         * until set.
         */
        public static class SkuInfoDTO {
            private String specImg;
            private String skuName;

            public String getSpecImg() {
                return specImg;
            }

            public void setSpecImg(String specImg) {
                this.specImg = specImg;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }
        }
    }
}

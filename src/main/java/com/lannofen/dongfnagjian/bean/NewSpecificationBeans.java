/*
 * Holds a list of SKU entries, each with a sku id, a name, an image, a stock count and three
 * prices, all as Strings.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class NewSpecificationBeans {
    /**
     * Null until set and returned without copying; a caller that iterates must handle a null list
     * as well as an empty one.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String sku;
        private String skuName;
        private String specImg;
        /**
         * vipPrice, salePrice and marketPrice are text; compared as text, "10.0" sorts before
         * "9.9" because '1' precedes '9', so parse them before comparing or choosing one.
         */
        private String vipPrice;
        private String salePrice;
        /**
         * stockCount is a String too; a test such as stock > 0 needs Integer.parseInt, which
         * throws NumberFormatException on null or non-numeric text.
         */
        private String stockCount;
        private String marketPrice;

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

        public String getSpecImg() {
            return specImg;
        }

        public void setSpecImg(String specImg) {
            this.specImg = specImg;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getStockCount() {
            return stockCount;
        }

        public void setStockCount(String stockCount) {
            this.stockCount = stockCount;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }
    }
}

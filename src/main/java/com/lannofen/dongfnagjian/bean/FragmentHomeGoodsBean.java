/*
 * Holds one page of goods rows with a total count and a text status code. total is an int that
 * reads 0 until set while rows stays null, so an unset bean gives total 0 yet a null rows list.
 * Comparing code needs equals because it is a String.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class FragmentHomeGoodsBean {
    private List<HomeGoodsChild> rows;
    /**
     * Kept apart from rows and never checked against rows.size(), so the two can disagree. For
     * example, total can be 40 while a page holds 10 rows.
     */
    private int total;
    private String code;

    public List<HomeGoodsChild> getRows() {
        return rows;
    }

    public void setRows(List<HomeGoodsChild> rows) {
        this.rows = rows;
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

    /**
     * Two prices are kept, salePrice and marketPrice, both as strings, plus a sales count that is
     * also text. Any discount, sorting or comparison needs the caller to parse them.
     */
    public static class HomeGoodsChild {
        private String goodsId;
        private String salePrice;
        private String goodsTitle;
        private String salesSum;
        private String goodsImg;
        /**
         * Both converResistance and converRule are plain strings that nothing here parses, so
         * their format is fixed only by whoever fills them.
         */
        private String converResistance;
        private String marketPrice;
        private String goodsSubTitle;
        private String converRule;
        /**
         * A primitive boolean, false until set.
         */
        private boolean isselect;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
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

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getConverResistance() {
            return converResistance;
        }

        public void setConverResistance(String converResistance) {
            this.converResistance = converResistance;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getGoodsSubTitle() {
            return goodsSubTitle;
        }

        public void setGoodsSubTitle(String goodsSubTitle) {
            this.goodsSubTitle = goodsSubTitle;
        }

        public String getConverRule() {
            return converRule;
        }

        public void setConverRule(String converRule) {
            this.converRule = converRule;
        }

        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}

/*
 * Wraps one GalleryImage under data, holding a goods record: title, subtitle, market and sale
 * prices, sales sum, image, limit count, video count and a live-video mark. All nine fields are
 * Strings, including the prices, counts and the live-video mark, so nothing is parsed or validated
 * here. Each field reads null until set.
 */
package com.lannofen.dongfnagjian.bean;

public class CommoditySpecificationBean {
    private GalleryImage data;

    public GalleryImage getData() {
        return data;
    }

    public void setData(GalleryImage data) {
        this.data = data;
    }

    public static class GalleryImage {
        private String goodsTitle;
        private String goodsSubTitle;
        /**
         * Both prices are text, so comparing or subtracting them needs parsing first, and a null
         * or non-numeric value fails there, not here.
         */
        private String marketPrice;
        private String salePrice;
        private String salesSum;
        private String goodsImg;
        /**
         * limitCount is a String too, so a caller using it as a number must convert it.
         */
        private String limitCount;
        private String srcVdCount;
        /**
         * isLiveVideo is a String, not a boolean, so callers have to compare it as text.
         */
        private String isLiveVideo;

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getGoodsSubTitle() {
            return goodsSubTitle;
        }

        public void setGoodsSubTitle(String goodsSubTitle) {
            this.goodsSubTitle = goodsSubTitle;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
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

        public String getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(String limitCount) {
            this.limitCount = limitCount;
        }

        public String getSrcVdCount() {
            return srcVdCount;
        }

        public void setSrcVdCount(String srcVdCount) {
            this.srcVdCount = srcVdCount;
        }

        public String getIsLiveVideo() {
            return isLiveVideo;
        }

        public void setIsLiveVideo(String isLiveVideo) {
            this.isLiveVideo = isLiveVideo;
        }
    }
}

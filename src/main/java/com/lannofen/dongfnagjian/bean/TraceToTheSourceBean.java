/*
 * Holds a String code, a message, an int total and a list of TraceToTheSourceItem rows, each item
 * carrying descriptive strings and a goodsId. The item type is a non-static inner class, so each
 * one must be built through an enclosing TraceToTheSourceBean instance. Nothing checks or derives
 * values: total is whatever was set and need not equal rows.size().
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class TraceToTheSourceBean  {
    /**
     * Every field is a String, including watchNum and the isRecommend, isDefault, isShow and isDel
     * flags, so callers must parse or compare text rather than test numbers or booleans.
     */
    public class TraceToTheSourceItem{
        private String vdId;
        private String vdType;
        private String coverPic;
        private String vdName;
        private String vdDesc;
        private String vdUrl;
        /**
         * length and lengths are two independent fields with separate accessors. Setting one
         * leaves the other unchanged, so a caller reading the one that was never set gets null.
         */
        private String length;
        private String watchNum;
        private String isRecommend;
        private String isDefault;
        private String isShow;
        private String isDel;
        private String goodsId;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getLengths() {
            return lengths;
        }

        public void setLengths(String lengths) {
            this.lengths = lengths;
        }

        private String lengths;

        public String getVdId() {
            return vdId;
        }

        public void setVdId(String vdId) {
            this.vdId = vdId;
        }

        public String getVdType() {
            return vdType;
        }

        public void setVdType(String vdType) {
            this.vdType = vdType;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public String getVdName() {
            return vdName;
        }

        public void setVdName(String vdName) {
            this.vdName = vdName;
        }

        public String getVdDesc() {
            return vdDesc;
        }

        public void setVdDesc(String vdDesc) {
            this.vdDesc = vdDesc;
        }

        public String getVdUrl() {
            return vdUrl;
        }

        public void setVdUrl(String vdUrl) {
            this.vdUrl = vdUrl;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getWatchNum() {
            return watchNum;
        }

        public void setWatchNum(String watchNum) {
            this.watchNum = watchNum;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }
    }
    /**
     * Stored separately from rows. For example, a total of 10 with three rows loaded is kept as it
     * is, because no method compares the two.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A String here, whereas several sibling beans hold code as an int, so comparisons must match
     * this type.
     */
    private String code;
    private String msg;
    private List<TraceToTheSourceItem> rows;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<TraceToTheSourceItem> getRows() {
        return rows;
    }

    public void setRows(List<TraceToTheSourceItem> rows) {
        this.rows = rows;
    }
}

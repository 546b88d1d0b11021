/*
 * Wraps one DataDTO, next to an int code, describing a single record: audit status, remark,
 * applied money, goods name, an apply reason, refundSn, and a nested sku holding an image and a
 * keyName. Its fields match the ShouHouListBean rows, except that goodsName replaces goodsTitle
 * and applyReason is added.
 */
package com.lannofen.dongfnagjian.bean;

public class TuiMoneyDeatilBean {
    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * auditStatus and applyReason are ints that read 0 when unset, and no mapping to text
         * lives here, so a caller shows whatever number was stored.
         */
        private int auditStatus;
        private String remark;
        /**
         * applyMoney is text; totals or comparisons need parsing first.
         */
        private String applyMoney;
        private SkuInfoDTO skuInfo;
        private String goodsName;
        private int applyReason;
        private String refundSn;

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(String applyMoney) {
            this.applyMoney = applyMoney;
        }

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

        public int getApplyReason() {
            return applyReason;
        }

        public void setApplyReason(int applyReason) {
            this.applyReason = applyReason;
        }

        public String getRefundSn() {
            return refundSn;
        }

        public void setRefundSn(String refundSn) {
            this.refundSn = refundSn;
        }

        /**
         * A separate class from ShouHouListBean.RowsDTO.SkuInfoDTO despite having identical
         * fields, so values must be copied field by field between them.
         */
        public static class SkuInfoDTO {
            private String specImg;
            private String keyName;

            public String getSpecImg() {
                return specImg;
            }

            public void setSpecImg(String specImg) {
                this.specImg = specImg;
            }

            public String getKeyName() {
                return keyName;
            }

            public void setKeyName(String keyName) {
                this.keyName = keyName;
            }
        }
    }
}

/*
 * Models a list of rows, each with a goods title, an applied money amount as text, an int
 * auditStatus, a remark, a refundSn and a nested sku with an image and a keyName. As in the other
 * list beans, the rows list is stored and returned by reference, code defaults to 0 and rows to
 * null.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class ShouHouListBean {
    private int code;
    private List<RowsDTO> rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<RowsDTO> getRows() {
        return rows;
    }

    public void setRows(List<RowsDTO> rows) {
        this.rows = rows;
    }

    public static class RowsDTO {
        private SkuInfoDTO skuInfo;
        private String goodsTitle;
        /**
         * applyMoney is text, so formatting or adding amounts needs parsing by the caller.
         */
        private String applyMoney;
        /**
         * auditStatus is an int that defaults to 0 when never set, so a row missing the value
         * cannot be told apart from one explicitly set to 0.
         */
        private int auditStatus;
        private String remark;
        private String refundSn;

        public SkuInfoDTO getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(SkuInfoDTO skuInfo) {
            this.skuInfo = skuInfo;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(String applyMoney) {
            this.applyMoney = applyMoney;
        }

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

        public String getRefundSn() {
            return refundSn;
        }

        public void setRefundSn(String refundSn) {
            this.refundSn = refundSn;
        }

        /**
         * Same shape as TuiMoneyDeatilBean.DataDTO.SkuInfoDTO, but a separate class, so an
         * instance of one cannot be assigned to the other.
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

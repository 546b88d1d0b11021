/*
 * Holds a list of coupon-like entries together with a text status code. Each entry keeps amounts,
 * date bounds, naming, a serial and a boolean flag. Getters return the stored references directly,
 * so changing a returned list changes this bean's content. The code is a String, so checks against
 * it need equals rather than ==, which would only compare references.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class DiscountBean {
    private List<DiscountItem> data;
    private String code;

    public List<DiscountItem> getData() {
        return data;
    }

    public void setData(List<DiscountItem> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The numeric-looking values (amount, limitCount, subPrice, fullPrice) and both dates are kept
     * as raw strings. Nothing here parses them or checks that beginDate comes before endDate.
     */
    public static class DiscountItem {
        private String amount;
        private String limitCount;
        private String subPrice;
        private String beginDate;
        private String endDate;
        private String coupType;
        private String coupName;
        private String fullPrice;
        private String coupSn;
        /**
         * A primitive boolean, so it reads false until setIscheck(true) is called, and unlike the
         * string fields it can never be null.
         */
        private boolean ischeck;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(String limitCount) {
            this.limitCount = limitCount;
        }

        public String getSubPrice() {
            return subPrice;
        }

        public void setSubPrice(String subPrice) {
            this.subPrice = subPrice;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getCoupType() {
            return coupType;
        }

        public void setCoupType(String coupType) {
            this.coupType = coupType;
        }

        public String getCoupName() {
            return coupName;
        }

        public void setCoupName(String coupName) {
            this.coupName = coupName;
        }

        public String getFullPrice() {
            return fullPrice;
        }

        public void setFullPrice(String fullPrice) {
            this.fullPrice = fullPrice;
        }

        public String getCoupSn() {
            return coupSn;
        }

        public void setCoupSn(String coupSn) {
            this.coupSn = coupSn;
        }

        /**
         * Named by the JavaBean rule for a boolean property called ischeck, which puts "is" in
         * front of the property name.
         */
        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}

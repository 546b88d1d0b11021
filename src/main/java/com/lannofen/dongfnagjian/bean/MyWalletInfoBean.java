/*
 * Holds an int code and one DataDTO of account text fields: an id, three amounts and a payPwd
 * value.
 */
package com.lannofen.dongfnagjian.bean;

public class MyWalletInfoBean {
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
        private String accId;
        /**
         * Amounts are Strings, so any sum or comparison parses them first; new BigDecimal("2.00")
         * keeps the exact decimal text, and both it and Double.parseDouble throw on null or
         * non-numeric input.
         */
        private String totalAmount;
        private String freezeAmount;
        private String freeAmount;
        /**
         * Stored and returned as plain text, like every other field here.
         */
        private String payPwd;

        public String getAccId() {
            return accId;
        }

        public void setAccId(String accId) {
            this.accId = accId;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getFreezeAmount() {
            return freezeAmount;
        }

        public void setFreezeAmount(String freezeAmount) {
            this.freezeAmount = freezeAmount;
        }

        public String getFreeAmount() {
            return freeAmount;
        }

        public void setFreeAmount(String freeAmount) {
            this.freeAmount = freeAmount;
        }

        public String getPayPwd() {
            return payPwd;
        }

        public void setPayPwd(String payPwd) {
            this.payPwd = payPwd;
        }
    }
}

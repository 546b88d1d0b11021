/*
 * Plain data holder of a String code and a nested DataDTO with orderSn and payAmount. payAmount is
 * kept as text, so any arithmetic on it needs parsing by the caller, and unset fields read null.
 */
package com.lannofen.dongfnagjian.bean;

public class YuEBean {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String orderSn;
        private String payAmount;

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }
    }
}

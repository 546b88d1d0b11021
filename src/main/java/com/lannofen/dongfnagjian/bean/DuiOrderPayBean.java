/*
 * Pairs an integer status code with a payload of paid amount, pay time and order serial, all three
 * as text. The nested payload starts null, so getData().getOrderSn() throws NullPointerException
 * unless setData was called first.
 */
package com.lannofen.dongfnagjian.bean;

public class DuiOrderPayBean {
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
         * Kept as text; converting it to a number for display or arithmetic is left to the caller.
         */
        private String payAmount;
        private String payTime;
        private String orderSn;

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }
    }
}

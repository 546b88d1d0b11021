/*
 * Pairs an integer status code with a payload that holds only an order serial string. getData
 * returns null until setData is called, so reading the serial needs a null check on the payload
 * first.
 */
package com.lannofen.dongfnagjian.bean;

public class DuiPaySuccessBean {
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
        private String orderSn;

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }
    }
}

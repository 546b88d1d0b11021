/*
 * Pairs an int code with a DataDTO whose only field is a referrerCode string. getData returns null
 * until setData runs, so reading referrerCode needs a check first.
 */
package com.lannofen.dongfnagjian.bean;

public class TuiGuangErBean {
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
        private String referrerCode;

        public String getReferrerCode() {
            return referrerCode;
        }

        public void setReferrerCode(String referrerCode) {
            this.referrerCode = referrerCode;
        }
    }
}

/*
 * Pairs a text status code with a payload that carries a single sign string. Check getData() for
 * null before calling getSign(), and compare the code with equals.
 */
package com.lannofen.dongfnagjian.bean;

public class IMSignBean {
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
        private String sign;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}

/*
 * Pairs a text status code with a payload that holds one detail string. getData returns null until
 * set, so check the payload before calling getData().getDetial(). The String code compares by
 * equals, not ==.
 */
package com.lannofen.dongfnagjian.bean;

public class GoodsDetialBean {
    private DataDTO data;
    private String code;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class DataDTO {
        private String detial;

        public String getDetial() {
            return detial;
        }

        public void setDetial(String detial) {
            this.detial = detial;
        }
    }
}

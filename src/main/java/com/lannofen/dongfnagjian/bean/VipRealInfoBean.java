/*
 * Plain data holder of an int code and a nested DataDTO whose only field is the realName string;
 * data is null until setData runs, so getData().getRealName() needs it set first.
 */
package com.lannofen.dongfnagjian.bean;

public class VipRealInfoBean {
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
        private String realName;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}

/*
 * Plain data holder whose data field leads to a nested DataDTO holding a single string, ret;
 * unlike most of the other beans it has no code field.
 */
package com.lannofen.dongfnagjian.bean;

public class ZFBOrderBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String ret;

        public String getRet() {
            return ret;
        }

        public void setRet(String ret) {
            this.ret = ret;
        }
    }
}

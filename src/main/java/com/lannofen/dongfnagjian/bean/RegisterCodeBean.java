/*
 * Pairs an int code, 0 until set, with a DataDTO holding one mbrId string. getData returns null
 * until setData is called, so reading mbrId needs a null check first.
 */
package com.lannofen.dongfnagjian.bean;

public class RegisterCodeBean {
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
        private String mbrId;

        public String getMbrId() {
            return mbrId;
        }

        public void setMbrId(String mbrId) {
            this.mbrId = mbrId;
        }
    }
}

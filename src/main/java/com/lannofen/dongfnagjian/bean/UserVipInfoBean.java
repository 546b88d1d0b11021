/*
 * Plain data holder of an int code and a nested DataDTO with two int fields and a name string.
 * Nothing is validated, and data stays null until setData runs, so reading getData().getMbrName()
 * needs it set first.
 */
package com.lannofen.dongfnagjian.bean;

public class UserVipInfoBean {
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
         * Stored as an int, not a boolean, so any int value survives; it reads 0 until set.
         */
        private int isStar;
        private int isRealName;
        private String mbrName;

        public int getIsStar() {
            return isStar;
        }

        public void setIsStar(int isStar) {
            this.isStar = isStar;
        }

        public int getIsRealName() {
            return isRealName;
        }

        public void setIsRealName(int isRealName) {
            this.isRealName = isRealName;
        }

        public String getMbrName() {
            return mbrName;
        }

        public void setMbrName(String mbrName) {
            this.mbrName = mbrName;
        }
    }
}

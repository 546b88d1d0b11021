/*
 * Holds a response with an int code and a member record nested two levels deep, reached as
 * getData().getData(). Each level is a plain holder whose getters return the stored reference
 * without copying.
 */
package com.lannofen.dongfnagjian.bean;

public class LoginInfoBean {
    /**
     * A primitive int, so an unset code reads as 0 rather than null.
     */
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
        private MemberDTO data;

        public MemberDTO getData() {
            return data;
        }

        public void setData(MemberDTO data) {
            this.data = data;
        }

        /**
         * Every field is a String that stays null until its setter runs; reading mbrId goes
         * through both data levels, and either level is null until set.
         */
        public static class MemberDTO {
            private String mbrId;
            private String interestId;
            private String mbrName;

            public String getMbrId() {
                return mbrId;
            }

            public void setMbrId(String mbrId) {
                this.mbrId = mbrId;
            }

            public String getInterestId() {
                return interestId;
            }

            public void setInterestId(String interestId) {
                this.interestId = interestId;
            }

            public String getMbrName() {
                return mbrName;
            }

            public void setMbrName(String mbrName) {
                this.mbrName = mbrName;
            }
        }
    }
}

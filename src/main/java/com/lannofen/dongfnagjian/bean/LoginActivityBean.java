/*
 * Pairs a text status code with a payload of member and phone details, an error code, an interest
 * id and a unique value, all strings. The outer code and the inner errCode are separate fields, so
 * a caller that checks for failure may need to read both.
 */
package com.lannofen.dongfnagjian.bean;

public class LoginActivityBean {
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
        /**
         * phoneCode and phone are distinct fields; setting one leaves the other unchanged.
         */
        private String phoneCode;
        private String mbrId;
        /**
         * Kept as one string; if it carries several interests, splitting them is left to the
         * caller.
         */
        private String interestId;
        private String phone;
        private String mbrName;
        private String errCode;
        private String unique;

        public String getPhoneCode() {
            return phoneCode;
        }

        public void setPhoneCode(String phoneCode) {
            this.phoneCode = phoneCode;
        }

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMbrName() {
            return mbrName;
        }

        public void setMbrName(String mbrName) {
            this.mbrName = mbrName;
        }

        public String getErrCode() {
            return errCode;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public String getUnique() {
            return unique;
        }

        public void setUnique(String unique) {
            this.unique = unique;
        }
    }
}

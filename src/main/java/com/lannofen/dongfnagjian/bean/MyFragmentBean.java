/*
 * Holds a profile response: a String status code plus one DataDTO of text fields, some of them
 * flag-like strings such as isStar and isRealName.
 */
package com.lannofen.dongfnagjian.bean;

public class MyFragmentBean {
    /**
     * A String here, unlike the int code in several sibling beans, so a check against a value must
     * use equals.
     */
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
         * Flags are stored as String rather than boolean, so a test is a string comparison against
         * the exact text set.
         */
        private String isStar;
        private String mbrName;
        private String avatarUrl;
        private String phone;
        private String city;
        private String gender;
        private String isRealName;

        /**
         * isRealName has a getter but no setter; no method in this class assigns it, so it keeps
         * its null default unless written some other way.
         */
        public String getIsRealName() {
            return isRealName;
        }

        public String getIsStar() {
            return isStar;
        }

        public void setIsStar(String isStar) {
            this.isStar = isStar;
        }

        public String getMbrName() {
            return mbrName;
        }

        public void setMbrName(String mbrName) {
            this.mbrName = mbrName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }
}

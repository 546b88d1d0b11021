/*
 * Holds an int code and one DataDTO of team-related text fields: an avatar, a name, and values
 * labelled superior, subordinate, above and deadline.
 */
package com.lannofen.dongfnagjian.bean;

public class MyTeamInfoBean {
    /**
     * Defaults to 0 when unset, which cannot be told apart from a real 0.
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

    /**
     * Every field starts null, and each getter returns it as is.
     */
    public static class DataDTO {
        private String avatarUrl;
        private String mbrName;
        /**
         * superior, subordinate and above are Strings, so any numeric use needs Integer.parseInt
         * or similar, which throws on null or non-numeric text.
         */
        private String superior;
        /**
         * deadline is kept as raw text; no date parsing happens here.
         */
        private String deadline;
        private String subordinate;
        private String above;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getMbrName() {
            return mbrName;
        }

        public void setMbrName(String mbrName) {
            this.mbrName = mbrName;
        }

        public String getSuperior() {
            return superior;
        }

        public void setSuperior(String superior) {
            this.superior = superior;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getSubordinate() {
            return subordinate;
        }

        public void setSubordinate(String subordinate) {
            this.subordinate = subordinate;
        }

        public String getAbove() {
            return above;
        }

        public void setAbove(String above) {
            this.above = above;
        }
    }
}

/*
 * Pairs an integer status code with a payload of an accumulated figure and an avatar link, both as
 * text, plus an integer level id. The primitive fields (code, levelId) read 0 before they are set,
 * so a 0 cannot tell an unset value from a real zero.
 */
package com.lannofen.dongfnagjian.bean;

public class ExchangeYueBean {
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
        private String accumulative;
        private String avatarUrl;
        private int levelId;

        public String getAccumulative() {
            return accumulative;
        }

        public void setAccumulative(String accumulative) {
            this.accumulative = accumulative;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getLevelId() {
            return levelId;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }
    }
}

/*
 * Pairs an int code and a String total with rows, a list of comments. Each comment holds a member
 * name, content, avatar url and create time. total is text, not an int, so a caller that compares
 * it with the rows count must parse it first.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class CookbookCommentBeans {
    private List<RowsDTO> rows;
    private int code;
    private String total;

    public List<RowsDTO> getRows() {
        return rows;
    }

    public void setRows(List<RowsDTO> rows) {
        this.rows = rows;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class RowsDTO {
        private String mbrName;
        private String content;
        private String avatarUrl;
        /**
         * createTime is a String, so callers show or parse it exactly as received.
         */
        private String createTime;

        public String getMbrName() {
            return mbrName;
        }

        public void setMbrName(String mbrName) {
            this.mbrName = mbrName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}

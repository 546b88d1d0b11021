/*
 * Holds one news item, a title and a content string, under a single data field that is null until
 * set.
 */
package com.lannofen.dongfnagjian.bean;

public class NewsDetailBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * This class does no parsing or escaping of the content.
         */
        private String content;
        private String noticeTitle;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }
    }
}

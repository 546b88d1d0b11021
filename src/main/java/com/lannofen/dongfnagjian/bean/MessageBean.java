/*
 * Holds a list of message entries, each a set of text fields: thumbnail, title, content, creation
 * time and id.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class MessageBean {
    /**
     * Null until set; the getter returns the same list, so changes made through it are seen by
     * every holder of this bean.
     */
    private List<MessageList> data;

    public List<MessageList> getData() {
        return data;
    }

    public void setData(List<MessageList> data) {
        this.data = data;
    }

    public static class MessageList {
        private String thumbnail;
        private String noticeTitle;
        private String content;
        /**
         * Kept as text, so any date handling or ordering by time needs parsing by the caller.
         */
        private String createTime;
        /**
         * A String id, so ids compare with equals.
         */
        private String noticeId;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }
    }
}

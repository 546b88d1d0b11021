/*
 * Holds a list of comment rows and a total kept as text; both this class and its row class
 * implement Serializable. Serializing the bean also needs the list object actually stored in rows
 * to be serializable. There is no serialVersionUID, so changing fields alters the computed id and
 * breaks older streams.
 */
package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;
import java.util.List;

public class HealthCommentsBean implements Serializable {
    private List<RowsDTO> rows;
    /**
     * Kept as a String, unlike the int totals in sibling beans, so counting or paging with it
     * means parsing it first.
     */
    private String total;

    public List<RowsDTO> getRows() {
        return rows;
    }

    public void setRows(List<RowsDTO> rows) {
        this.rows = rows;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class RowsDTO implements Serializable {
        /**
         * Two picture fields exist, avatar and avatarUrl, and each is set separately; nothing here
         * falls back from one to the other.
         */
        private String avatar;
        private String mbrName;
        private String createTime;
        private String content;
        private String healthId;
        private String cmtId;
        /**
         * An int that reads 0 until set, while the other row fields read null.
         */
        private int commentCount;
        private String avatarUrl;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMbrName() {
            return mbrName;
        }

        public void setMbrName(String mbrName) {
            this.mbrName = mbrName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHealthId() {
            return healthId;
        }

        public void setHealthId(String healthId) {
            this.healthId = healthId;
        }

        public String getCmtId() {
            return cmtId;
        }

        public void setCmtId(String cmtId) {
            this.cmtId = cmtId;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}

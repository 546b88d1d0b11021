/*
 * Models one top-level comment in DataDTO together with its replies, each held in a
 * ShopCommentDataComment. The outer bean holds only the DataDTO, and DataDTO keeps the replies
 * list by reference, so getComment hands back the very list passed to setComment. The reply type
 * repeats most of the top-level fields and adds bnickname, comment_count and two openid strings.
 * Every count, such as zan_count and comment_count, is a string, and no method computes or checks
 * anything.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class ShopCommentBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * One entry of DataDTO.comment. Besides the fields it shares with DataDTO, it holds bnickname,
     * comment_count, comment_openid and openid, none of which DataDTO has, so code reading a reply
     * cannot fall back on the top-level class for them.
     */
    public static class ShopCommentDataComment {
        private String avatar;
        private String bnickname;
        private String comment_count;
        private String comment_openid;
        private String content;
        private String create_time;
        private String nickname;
        /**
         * zan_count and support are strings, as in DataDTO. Counting or toggling them means
         * parsing the text and writing back a new string, and an unset value is null, not "0".
         */
        private String zan_count;
        private String support;
        private String id;
        private String openid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBnickname() {
            return bnickname;
        }

        public void setBnickname(String bnickname) {
            this.bnickname = bnickname;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getComment_openid() {
            return comment_openid;
        }

        public void setComment_openid(String comment_openid) {
            this.comment_openid = comment_openid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getZan_count() {
            return zan_count;
        }

        public void setZan_count(String zan_count) {
            this.zan_count = zan_count;
        }

        public String getSupport() {
            return support;
        }

        public void setSupport(String support) {
            this.support = support;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }
    }

    /**
     * The top-level comment. comment stays null until setComment runs, so a caller iterating the
     * replies of a bean that has none must check for null as well as for an empty list.
     */
    public static class DataDTO {
        private String id;
        private String support;
        private String zan_count;
        private String avatar;
        private String nickname;
        private String create_time;
        private String content;
        private List<ShopCommentDataComment> comment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSupport() {
            return support;
        }

        public void setSupport(String support) {
            this.support = support;
        }

        public String getZan_count() {
            return zan_count;
        }

        public void setZan_count(String zan_count) {
            this.zan_count = zan_count;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns the stored list itself, not a copy, so adding a reply to it changes this bean
         * directly.
         */
        public List<ShopCommentDataComment> getComment() {
            return comment;
        }

        public void setComment(List<ShopCommentDataComment> comment) {
            this.comment = comment;
        }
    }
}

/*
 * Models one post with its author, text, image and video strings, counts, and a short list of
 * HcommentMiniVoDTO comments, each holding a name and content. Both the post and the comment type
 * implement Serializable, so a post can travel through Java serialization with its comments
 * attached when the stored list is itself serializable. Nothing is derived: counts and statuses
 * are kept exactly as set.
 */
package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;
import java.util.List;

public class TrendsInMomentsBean implements Serializable {
    private String createTime;
    /**
     * countPoint is an int but countComment is a String, so the two counts need different
     * handling; an unset countPoint reads 0 while an unset countComment reads null.
     */
    private int countPoint;
    private String healthId;
    private String countComment;
    /**
     * isVd and pointStatus are ints with no named constants here; whatever number is stored is
     * returned unchanged, and 0 when never set.
     */
    private int isVd;
    private String hmsImg;
    private String hmsVideo;
    /**
     * The class keeps two name-and-avatar pairs, nickname with avatar and mbrName with avatarUrl,
     * and each is set independently of the other.
     */
    private String avatar;
    private String nickname;
    private String content;
    private String mbrId;
    private String mbrName;
    private String avatarUrl;
    /**
     * hcommentMiniVo is null until set and is returned as the same list. Its size is not tied to
     * countComment, so the length of this list says nothing about the total.
     */
    private List<HcommentMiniVoDTO> hcommentMiniVo;
    private int pointStatus;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCountPoint() {
        return countPoint;
    }

    public void setCountPoint(int countPoint) {
        this.countPoint = countPoint;
    }

    public String getHealthId() {
        return healthId;
    }

    public void setHealthId(String healthId) {
        this.healthId = healthId;
    }

    public String getCountComment() {
        return countComment;
    }

    public void setCountComment(String countComment) {
        this.countComment = countComment;
    }

    public int getIsVd() {
        return isVd;
    }

    public void setIsVd(int isVd) {
        this.isVd = isVd;
    }

    public String getHmsImg() {
        return hmsImg;
    }

    public void setHmsImg(String hmsImg) {
        this.hmsImg = hmsImg;
    }

    public String getHmsVideo() {
        return hmsVideo;
    }

    public void setHmsVideo(String hmsVideo) {
        this.hmsVideo = hmsVideo;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMbrId() {
        return mbrId;
    }

    public void setMbrId(String mbrId) {
        this.mbrId = mbrId;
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

    public List<HcommentMiniVoDTO> getHcommentMiniVo() {
        return hcommentMiniVo;
    }

    public void setHcommentMiniVo(List<HcommentMiniVoDTO> hcommentMiniVo) {
        this.hcommentMiniVo = hcommentMiniVo;
    }

    public int getPointStatus() {
        return pointStatus;
    }

    public void setPointStatus(int pointStatus) {
        this.pointStatus = pointStatus;
    }

    public static class HcommentMiniVoDTO implements Serializable {
        private String mbrName;
        private String content;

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
    }
}

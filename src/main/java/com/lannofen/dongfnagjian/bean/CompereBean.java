/*
 * Pairs a String code with one CompereDetail, which holds a nick name, point count, fans, intro,
 * anchor id, avatar and city. Both classes implement Serializable and every field is a String, so
 * an instance serializes as a whole. The nested detail must be Serializable too, because the outer
 * object holds one.
 */
package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;

public class CompereBean implements Serializable {
    /**
     * code is a String here, unlike the int code of the list beans.
     */
    private String code;
    private CompereDetail data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CompereDetail getData() {
        return data;
    }

    public void setData(CompereDetail data) {
        this.data = data;
    }

    public static class CompereDetail implements Serializable {
        private String nickName;
        /**
         * pointNum and fans are text rather than numbers, so showing them needs no conversion but
         * arithmetic does.
         */
        private String pointNum;
        private String fans;
        private String intro;
        private String anchorId;
        private String avatar;
        private String city;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPointNum() {
            return pointNum;
        }

        public void setPointNum(String pointNum) {
            this.pointNum = pointNum;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}

/*
 * Plain data holder of an int code and a nested DataDTO describing one entry through six string
 * fields and three int fields. All members are getters and setters; no field is parsed,
 * range-checked or derived from another, and unset strings read null while unset ints read 0.
 */
package com.lannofen.dongfnagjian.bean;

public class WorksBean {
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
        private String mbrName;
        private String description;
        /**
         * Kept as a String; turning it into a date is left to whoever reads it.
         */
        private String createTime;
        /**
         * pointNum and pointType are set independently; nothing here ties one to the other.
         */
        private int pointNum;
        private String avatarUrl;
        private int pointType;
        /**
         * An int rather than a boolean, so values other than 0 and 1 are kept unchanged.
         */
        private int isVd;
        private String shareImg;
        private String shareVideo;

        public String getMbrName() {
            return mbrName;
        }

        public void setMbrName(String mbrName) {
            this.mbrName = mbrName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPointNum() {
            return pointNum;
        }

        public void setPointNum(int pointNum) {
            this.pointNum = pointNum;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getPointType() {
            return pointType;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public int getIsVd() {
            return isVd;
        }

        public void setIsVd(int isVd) {
            this.isVd = isVd;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public String getShareVideo() {
            return shareVideo;
        }

        public void setShareVideo(String shareVideo) {
            this.shareVideo = shareVideo;
        }
    }
}

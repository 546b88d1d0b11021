/*
 * Plain data holder of a string code beside a nested DataDTO of two strings, video and vdName.
 * Here code is a String rather than an int, so comparing it needs equals rather than ==.
 */
package com.lannofen.dongfnagjian.bean;

public class VideoDefaultVideoBean {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String video;
        private String vdName;

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVdName() {
            return vdName;
        }

        public void setVdName(String vdName) {
            this.vdName = vdName;
        }
    }
}

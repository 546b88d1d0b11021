/*
 * Two-level data holder: the outer data list holds VideoDescriptionItem groups, each with a name
 * and its own srcVideoVoList of VideoDescriptionVoList entries that carry a name, a cover picture
 * string, a video string and a play flag. The getters hand back the stored list references
 * themselves, so changes made through them show up in this bean, and lists never set read null
 * rather than empty.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class VideoDescriptionBean {
    private String code;
    private List<VideoDescriptionItem> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<VideoDescriptionItem> getData() {
        return data;
    }

    public void setData(List<VideoDescriptionItem> data) {
        this.data = data;
    }

    public static class VideoDescriptionItem {
        private String name;
        private List<VideoDescriptionVoList> srcVideoVoList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<VideoDescriptionVoList> getSrcVideoVoList() {
            return srcVideoVoList;
        }

        public void setSrcVideoVoList(List<VideoDescriptionVoList> srcVideoVoList) {
            this.srcVideoVoList = srcVideoVoList;
        }
    }

    public static class VideoDescriptionVoList {
        private String vdName;
        private String coverPic;
        /**
         * The only flag on an entry; it reads false until setPlay changes it, and nothing else in
         * this class touches it.
         */
        private boolean play;
        private String video;

        public String getVdName() {
            return vdName;
        }

        public void setVdName(String vdName) {
            this.vdName = vdName;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}

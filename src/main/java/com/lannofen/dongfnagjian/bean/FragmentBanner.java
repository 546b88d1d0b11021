/*
 * Holds a list of BannerBean entries, each with a link type, an image, a link target, a title and
 * an icon, all as strings. The outer getter returns the stored list itself, so edits made through
 * it change this object.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class FragmentBanner {
    private List<BannerBean> data;

    public List<BannerBean> getData() {
        return data;
    }

    public void setData(List<BannerBean> data) {
        this.data = data;
    }

    public static class BannerBean {
        /**
         * A string with no restriction on its value, so a caller that branches on it gets whatever
         * text was set, including null.
         */
        private String linkType;
        private String advImg;
        private String linkurl;
        private String navigTitle;
        private String icon;

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getAdvImg() {
            return advImg;
        }

        public void setAdvImg(String advImg) {
            this.advImg = advImg;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public String getNavigTitle() {
            return navigTitle;
        }

        public void setNavigTitle(String navigTitle) {
            this.navigTitle = navigTitle;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}

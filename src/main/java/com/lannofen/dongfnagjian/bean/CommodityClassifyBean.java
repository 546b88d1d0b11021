/*
 * Holds a category tree. data is the top-level list, and each CommodityClassifyChlid has a name,
 * an icon, an id and a children list of the same type, so categories can nest to any depth.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class CommodityClassifyBean {
    private List<CommodityClassifyChlid> data;

    public List<CommodityClassifyChlid> getData() {
        return data;
    }

    public void setData(List<CommodityClassifyChlid> data) {
        this.data = data;
    }

    public static class CommodityClassifyChlid {
        /**
         * children is null until set, and a leaf may hold a null or an empty list, so walks over
         * the tree need to check for both.
         */
        private List<CommodityClassifyChlid> children;
        private String cateName;
        private String icon;
        private String cateId;

        public List<CommodityClassifyChlid> getChildren() {
            return children;
        }

        public void setChildren(List<CommodityClassifyChlid> children) {
            this.children = children;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCateId() {
            return cateId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }
    }
}

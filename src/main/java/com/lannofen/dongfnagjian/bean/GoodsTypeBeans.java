/*
 * Holds an integer status code and a list of categories, each with an integer id, a name and an
 * icon string. Unlike several sibling beans, its code is an int, so it reads 0 until set and
 * compares with ==.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class GoodsTypeBeans {
    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * A primitive, so a category whose id was never set reads 0 rather than null.
         */
        private int cateId;
        private String cateName;
        private String icon;

        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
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
    }
}

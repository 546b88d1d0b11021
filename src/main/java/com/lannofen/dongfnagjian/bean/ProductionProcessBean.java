/*
 * Wraps a code, a message and a single ProductionProcessDetail in plain getter/setter pairs.
 * Nothing is computed, validated or copied, so each getter returns exactly the reference last set,
 * or null if none was set.
 */
package com.lannofen.dongfnagjian.bean;

public class ProductionProcessBean {

    private String code;
    private ProductionProcessDetail data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ProductionProcessDetail getData() {
        return data;
    }

    public void setData(ProductionProcessDetail data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * ProductionProcessBean and must be created through one, as in outer.new
     * ProductionProcessDetail(). Code that builds it from outside must first make the outer
     * object.
     */
    public class ProductionProcessDetail {

        private String description;
        /**
         * Kept as a String rather than a boolean, so callers compare or parse the text themselves.
         */
        private String isVd;
        private String recipeId;

        private String shareId;
        private String mbrId;
        private String shareImg;

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getMbrId() {
            return mbrId;
        }

        public void setMbrId(String mbrId) {
            this.mbrId = mbrId;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }



        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIsVd() {
            return isVd;
        }

        public void setIsVd(String isVd) {
            this.isVd = isVd;
        }

        public String getRecipeId() {
            return recipeId;
        }

        public void setRecipeId(String recipeId) {
            this.recipeId = recipeId;
        }
    }
}

/*
 * Pairs an int code with a list of DataDTO entries, each an int recipe type with a String count.
 * recipeType reads 0 until set, and because count is text, totals need parsing.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class DietaryNumBean {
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
        private int recipeType;
        /**
         * count is a String, so adding counts across entries requires converting each one and
         * handling null.
         */
        private String count;

        public int getRecipeType() {
            return recipeType;
        }

        public void setRecipeType(int recipeType) {
            this.recipeType = recipeType;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}

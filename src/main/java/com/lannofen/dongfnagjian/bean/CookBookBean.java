/*
 * Holds a list of recipe summaries. Each CookBookDetail has an image, name, id, heat value, point
 * count, an int point type and a list of CookBookIngredient entries that carry only a food name.
 * This CookBookIngredient is a different class from the one in CookBookDetailBean, which also has
 * a weight, so the two are not interchangeable.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class CookBookBean {
    private List<CookBookDetail> data;

    public List<CookBookDetail> getData() {
        return data;
    }

    public void setData(List<CookBookDetail> data) {
        this.data = data;
    }

    public static class CookBookDetail {
        private String recipeImg;
        private String normHeat;
        private String pointNum;
        private String name;
        private String recipeId;
        /**
         * pointType is an int and reads 0 until set, while the other counts here are Strings.
         */
        private int pointType;
        /**
         * foods is null until set, so callers that join ingredient names should check it first.
         */
        private List<CookBookIngredient> foods;

        public String getRecipeImg() {
            return recipeImg;
        }

        public void setRecipeImg(String recipeImg) {
            this.recipeImg = recipeImg;
        }

        public String getNormHeat() {
            return normHeat;
        }

        public void setNormHeat(String normHeat) {
            this.normHeat = normHeat;
        }

        public String getPointNum() {
            return pointNum;
        }

        public void setPointNum(String pointNum) {
            this.pointNum = pointNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRecipeId() {
            return recipeId;
        }

        public void setRecipeId(String recipeId) {
            this.recipeId = recipeId;
        }

        public int getPointType() {
            return pointType;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public List<CookBookIngredient> getFoods() {
            return foods;
        }

        public void setFoods(List<CookBookIngredient> foods) {
            this.foods = foods;
        }
    }

    public static class CookBookIngredient {
        private String foodName;

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }
    }
}

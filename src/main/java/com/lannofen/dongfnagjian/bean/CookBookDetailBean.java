/*
 * Holds one recipe's full detail under data. The fields are image, name, description, point and
 * comment counts, four nutrition values, an int point type, makeFlow, an id and a list of
 * ingredients with name and weight. Every value except pointType is a String, so nothing is parsed
 * or checked here, and fields are null until set. Its CookBookIngredient is a separate class from
 * the one in CookBookBean, and the two share only foodName.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class CookBookDetailBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static nested, so ingredient objects can be created on their own, without a
     * CookBookDetailBean.
     */
    public static class CookBookIngredient {
        private String foodName;
        /**
         * foodWeight is text, so its amount is not converted to a number here.
         */
        private String foodWeight;

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getFoodWeight() {
            return foodWeight;
        }

        public void setFoodWeight(String foodWeight) {
            this.foodWeight = foodWeight;
        }
    }

    public static class DataDTO {
        private String recipeImg;
        private String name;
        private String description;
        private String pointNum;
        private String cmtNum;
        /**
         * The four norm values are Strings, so summing or charting them requires parsing, and a
         * null or empty value has to be handled at that point.
         */
        private String normHeat;
        private String normCarbohydrate;
        private String normFat;
        private String normProtein;
        /**
         * pointType is an int, 0 until set, while pointNum beside it is a String.
         */
        private int pointType;
        private List<CookBookIngredient> foods;
        /**
         * makeFlow is a single String, not a list, so any splitting happens outside this class.
         */
        private String makeFlow;
        private String recipeId;

        public String getRecipeImg() {
            return recipeImg;
        }

        public void setRecipeImg(String recipeImg) {
            this.recipeImg = recipeImg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPointNum() {
            return pointNum;
        }

        public void setPointNum(String pointNum) {
            this.pointNum = pointNum;
        }

        public String getCmtNum() {
            return cmtNum;
        }

        public void setCmtNum(String cmtNum) {
            this.cmtNum = cmtNum;
        }

        public String getNormHeat() {
            return normHeat;
        }

        public void setNormHeat(String normHeat) {
            this.normHeat = normHeat;
        }

        public String getNormCarbohydrate() {
            return normCarbohydrate;
        }

        public void setNormCarbohydrate(String normCarbohydrate) {
            this.normCarbohydrate = normCarbohydrate;
        }

        public String getNormFat() {
            return normFat;
        }

        public void setNormFat(String normFat) {
            this.normFat = normFat;
        }

        public String getNormProtein() {
            return normProtein;
        }

        public void setNormProtein(String normProtein) {
            this.normProtein = normProtein;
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

        /**
         * Stores the given list reference, so later changes to that list show in getFoods.
         */
        public void setFoods(List<CookBookIngredient> foods) {
            this.foods = foods;
        }

        public String getMakeFlow() {
            return makeFlow;
        }

        public void setMakeFlow(String makeFlow) {
            this.makeFlow = makeFlow;
        }

        public String getRecipeId() {
            return recipeId;
        }

        public void setRecipeId(String recipeId) {
            this.recipeId = recipeId;
        }
    }
}

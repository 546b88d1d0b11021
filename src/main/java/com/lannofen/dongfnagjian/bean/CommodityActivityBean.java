/*
 * Holds a list of spec groups. Each CommodityActivityDetail has a sku, a spec name, a
 * selectPosition string and a list of CommodityActivityDetailList options, and each option has a
 * name, an id and an isselect flag. isselect is a plain boolean, so every option starts
 * unselected, and nothing here keeps a group to a single selected option. Callers that set one
 * must clear the others themselves.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class CommodityActivityBean {
    private List<CommodityActivityDetail> data;

    public List<CommodityActivityDetail> getData() {
        return data;
    }

    public void setData(List<CommodityActivityDetail> data) {
        this.data = data;
    }

    public static class CommodityActivityDetail {
        private String sku;
        private String specName;
        /**
         * selectPosition is held as a String, not an int, so a caller using it as an index must
         * parse it first.
         */
        private String selectPosition;
        private List<CommodityActivityDetailList> itemList;

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public String getSelectPosition() {
            return selectPosition;
        }

        public void setSelectPosition(String selectPosition) {
            this.selectPosition = selectPosition;
        }

        public List<CommodityActivityDetailList> getItemList() {
            return itemList;
        }

        public void setItemList(List<CommodityActivityDetailList> itemList) {
            this.itemList = itemList;
        }
    }

    public static class CommodityActivityDetailList {
        private boolean isselect;
        private String itemName;
        private String itemId;

        /**
         * The getter name isIsselect comes from the boolean field isselect with an extra "is"
         * prefix.
         */
        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }
    }
}

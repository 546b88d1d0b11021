/*
 * Wraps a list of item objects that stays null until setItemList runs. The static nested item type
 * declares no fields, so each entry carries no data.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class HomeCommodityBean {

    private List<HomeCommodityBeanItem> itemList;

    public List<HomeCommodityBeanItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<HomeCommodityBeanItem> itemList) {
        this.itemList = itemList;
    }

    public static class HomeCommodityBeanItem {

    }
}

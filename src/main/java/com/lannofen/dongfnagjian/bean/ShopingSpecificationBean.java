/*
 * Declares two nested types for specifications: a spec with a title, a content string and a list
 * of items, and an item with a title and an id. The outer class has no fields, so its instances
 * carry nothing.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class ShopingSpecificationBean {
    public static class ShopingSpecificationBeanDataSpecs_items {
        private String title;
        private String id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * items is kept by reference and is null until setItems runs, so an unset spec has no list to
     * iterate; content is stored separately and is not derived from the items.
     */
    public static class ShopingSpecificationBeanDataSpecs {
        private String title;
        private List<ShopingSpecificationBeanDataSpecs_items> items;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ShopingSpecificationBeanDataSpecs_items> getItems() {
            return items;
        }

        public void setItems(List<ShopingSpecificationBeanDataSpecs_items> items) {
            this.items = items;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

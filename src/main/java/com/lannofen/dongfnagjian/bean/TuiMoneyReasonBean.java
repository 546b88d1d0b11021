/*
 * Holds one selectable piece of text: the nested DataDTO pairs a content string with an isselect
 * flag, and the outer class has no members of its own.
 */
package com.lannofen.dongfnagjian.bean;

public class TuiMoneyReasonBean {
    public static class DataDTO {
        private boolean isselect;
        private String content;

        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

/*
 * Holds an int code and a list of DataDTO entries, each pairing an itemKey with an itemKeyValue
 * string and a select flag.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class StepZhuLiTypeBean {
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
        private String itemKey;
        /**
         * select starts false on every entry, and no method clears the others when one is set, so
         * keeping a single choice is left to the caller.
         */
        private boolean select;
        private String itemKeyValue;

        public String getItemKey() {
            return itemKey;
        }

        public void setItemKey(String itemKey) {
            this.itemKey = itemKey;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getItemKeyValue() {
            return itemKeyValue;
        }

        public void setItemKeyValue(String itemKeyValue) {
            this.itemKeyValue = itemKeyValue;
        }
    }
}

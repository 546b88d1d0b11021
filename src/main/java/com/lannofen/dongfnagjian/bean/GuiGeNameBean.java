/*
 * Holds a list of entries, each carrying only a spec name string; the list and every name stay
 * null until set.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class GuiGeNameBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String specName;

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }
    }
}

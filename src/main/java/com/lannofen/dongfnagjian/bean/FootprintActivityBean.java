/*
 * Nests three levels: DataDTO holds a list of ManCircelDataList groups, and each group pairs a
 * time string with a list of ManCircelDataListItem entries. Reaching one item takes
 * getData().getList().get(i).getDt().get(j), and each step can return null if that level was never
 * set.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class FootprintActivityBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class ManCircelDataList {
        /**
         * A plain string. Groups keep the order of the list passed to setList, and nothing here
         * sorts them or merges groups that share a time.
         */
        private String time;
        private List<ManCircelDataListItem> dt;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<ManCircelDataListItem> getDt() {
            return dt;
        }

        public void setDt(List<ManCircelDataListItem> dt) {
            this.dt = dt;
        }
    }

    public static class ManCircelDataListItem {
        private String thumb;
        private String title;
        private String marketprice;
        /**
         * Public, unlike its sibling fields, so code can flip it either directly or through
         * setIscheck; both routes change the same field.
         */
        public boolean ischeck;
        private String id;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class DataDTO {
        private List<ManCircelDataList> list;

        public List<ManCircelDataList> getList() {
            return list;
        }

        public void setList(List<ManCircelDataList> list) {
            this.list = list;
        }
    }
}

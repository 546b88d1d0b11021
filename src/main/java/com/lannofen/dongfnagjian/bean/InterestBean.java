/*
 * Holds a list of interest entries, each with an id, a name, an image and a selected flag. The
 * selected flag is a primitive that starts false, while the three strings start null.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class InterestBean {
    private List<InterestItem> data;

    public List<InterestItem> getData() {
        return data;
    }

    public void setData(List<InterestItem> data) {
        this.data = data;
    }

    public static class InterestItem {
        /**
         * Stored per item. Nothing here limits how many items in the list can be selected at once,
         * so counting selections means walking the list.
         */
        private boolean selected;
        private String interestId;
        private String interestName;
        private String interestImg;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getInterestId() {
            return interestId;
        }

        public void setInterestId(String interestId) {
            this.interestId = interestId;
        }

        public String getInterestName() {
            return interestName;
        }

        public void setInterestName(String interestName) {
            this.interestName = interestName;
        }

        public String getInterestImg() {
            return interestImg;
        }

        public void setInterestImg(String interestImg) {
            this.interestImg = interestImg;
        }
    }
}

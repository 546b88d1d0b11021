/*
 * Holds a text status code and a list of room entries. Each room nests an AnchorDTO for the host
 * and a list of LiveStreamingListGoodsList goods rows. It also keeps strings for the pull URL,
 * room id and number, open time, title, showing and pointNum. Every nested reference can be null,
 * so getData().get(i).getAnchor().getAvatar() needs a check at each step.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class LiveStreamingListBean {
    private String code;
    private List<LiveStreamingList> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<LiveStreamingList> getData() {
        return data;
    }

    public void setData(List<LiveStreamingList> data) {
        this.data = data;
    }

    public static class LiveStreamingList {
        private AnchorDTO anchor;
        /**
         * Kept as a string rather than a boolean, so callers compare it by equals against whatever
         * text they expect.
         */
        private String showing;
        private List<LiveStreamingListGoodsList> goodsList;
        /**
         * Stored as given; nothing here checks that it is non-null or well formed.
         */
        private String pullRtmpUrl;
        private String roomId;
        /**
         * Text like the rest, so summing or ranking rooms by it needs parsing first.
         */
        private String pointNum;
        private String roomNo;
        private String openTime;
        private String title;

        public AnchorDTO getAnchor() {
            return anchor;
        }

        public void setAnchor(AnchorDTO anchor) {
            this.anchor = anchor;
        }

        public String getShowing() {
            return showing;
        }

        public void setShowing(String showing) {
            this.showing = showing;
        }

        public List<LiveStreamingListGoodsList> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<LiveStreamingListGoodsList> goodsList) {
            this.goodsList = goodsList;
        }

        public String getPullRtmpUrl() {
            return pullRtmpUrl;
        }

        public void setPullRtmpUrl(String pullRtmpUrl) {
            this.pullRtmpUrl = pullRtmpUrl;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getPointNum() {
            return pointNum;
        }

        public void setPointNum(String pointNum) {
            this.pointNum = pointNum;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Nested inside LiveStreamingList rather than beside the goods class, so outside code
         * refers to it as LiveStreamingListBean.LiveStreamingList.AnchorDTO.
         */
        public static class AnchorDTO {
            private String avatar;
            private String nickName;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }
    }

    /**
     * A sibling of LiveStreamingList, not nested in it. A room's goods come from getGoodsList(),
     * which returns the stored list itself, and each row carries a sale price, a thumbnail and a
     * goods id as strings.
     */
    public static class LiveStreamingListGoodsList {
        private String salePrice;
        private String thumbnail;
        private String goodsId;

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }
}

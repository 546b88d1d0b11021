/*
 * Holds a String code, a message and one VideoPlayDetail whose eighteen String fields cover room,
 * anchor, title, labels, location, open and end times, and several push and pull stream URLs.
 * VideoPlayDetail is a non-static inner class, so each one must be created through a
 * VideoPlayBean, as in bean.new VideoPlayDetail(). Every accessor only stores or returns its
 * field, with no parsing, validation or copying.
 */
package com.lannofen.dongfnagjian.bean;

public class VideoPlayBean {

    private String code;
    private VideoPlayDetail data;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public VideoPlayDetail getData() {
        return data;
    }

    public void setData(VideoPlayDetail data) {
        this.data = data;
    }

    /**
     * As an inner class, each instance keeps a hidden reference to its enclosing VideoPlayBean,
     * which stays reachable as long as the detail object is.
     */
    public class VideoPlayDetail {

        private String anchorId;
        private String liveCate;
        private String liveCover;
        private String liveLabel;
        private String locateCity;
        private String locateProvince;
        /**
         * openTime and streamEndTime are Strings, so comparing them or computing a duration means
         * parsing them in the caller.
         */
        private String openTime;
        /**
         * Four pull URLs are kept side by side, and no method here picks one, so the caller
         * decides which to use.
         */
        private String pullFlvUrl;
        private String pullM3u8Url;
        private String pullRtmpUrl;
        private String pullUdpUrl;
        /**
         * pushUrl is stored alongside the pull URLs, but nothing ties it to them; each is set
         * independently.
         */
        private String pushUrl;
        private String recordId;
        private String roomNo;
        /**
         * showing is a String rather than a boolean, so a state check must compare its text.
         */
        private String showing;
        private String streamEndTime;
        private String streamName;
        /**
         * Fields are declared in alphabetical order while the accessors below follow a different
         * order, so find a field's accessor by name rather than by position.
         */
        private String title;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLiveLabel() {
            return liveLabel;
        }

        public void setLiveLabel(String liveLabel) {
            this.liveLabel = liveLabel;
        }

        public String getLiveCover() {
            return liveCover;
        }

        public void setLiveCover(String liveCover) {
            this.liveCover = liveCover;
        }

        public String getStreamName() {
            return streamName;
        }

        public void setStreamName(String streamName) {
            this.streamName = streamName;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getStreamEndTime() {
            return streamEndTime;
        }

        public void setStreamEndTime(String streamEndTime) {
            this.streamEndTime = streamEndTime;
        }

        public String getShowing() {
            return showing;
        }

        public void setShowing(String showing) {
            this.showing = showing;
        }

        public String getLocateProvince() {
            return locateProvince;
        }

        public void setLocateProvince(String locateProvince) {
            this.locateProvince = locateProvince;
        }

        public String getLocateCity() {
            return locateCity;
        }

        public void setLocateCity(String locateCity) {
            this.locateCity = locateCity;
        }

        public String getPullRtmpUrl() {
            return pullRtmpUrl;
        }

        public void setPullRtmpUrl(String pullRtmpUrl) {
            this.pullRtmpUrl = pullRtmpUrl;
        }

        public String getPullFlvUrl() {
            return pullFlvUrl;
        }

        public void setPullFlvUrl(String pullFlvUrl) {
            this.pullFlvUrl = pullFlvUrl;
        }

        public String getPullM3u8Url() {
            return pullM3u8Url;
        }

        public void setPullM3u8Url(String pullM3u8Url) {
            this.pullM3u8Url = pullM3u8Url;
        }

        public String getPullUdpUrl() {
            return pullUdpUrl;
        }

        public void setPullUdpUrl(String pullUdpUrl) {
            this.pullUdpUrl = pullUdpUrl;
        }

        public String getLiveCate() {
            return liveCate;
        }

        public void setLiveCate(String liveCate) {
            this.liveCate = liveCate;
        }
    }
}

/*
 * Plain data holder whose single data field wraps a nested DataDTO of two int fields and three
 * string fields. Every member is a getter or setter with no checks, so each value is whatever was
 * last set, and unset ints read 0 while unset strings read null.
 */
package com.lannofen.dongfnagjian.bean;

public class UpVersionBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * An int rather than a boolean; nothing here limits its range, so any value set is kept as
         * is.
         */
        private int forcedUpdat;
        private int appVerexp;
        private String appExplain;
        private String appVer;
        private String appUrl;

        public int getForcedUpdat() {
            return forcedUpdat;
        }

        public void setForcedUpdat(int forcedUpdat) {
            this.forcedUpdat = forcedUpdat;
        }

        public int getAppVerexp() {
            return appVerexp;
        }

        public void setAppVerexp(int appVerexp) {
            this.appVerexp = appVerexp;
        }

        public String getAppExplain() {
            return appExplain;
        }

        public void setAppExplain(String appExplain) {
            this.appExplain = appExplain;
        }

        public String getAppVer() {
            return appVer;
        }

        public void setAppVer(String appVer) {
            this.appVer = appVer;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }
    }
}

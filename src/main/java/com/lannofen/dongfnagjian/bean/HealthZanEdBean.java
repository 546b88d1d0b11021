/*
 * Wraps a payload of a nickname and a count, both as strings, with no status code field. The
 * payload is null until setData is called, so check getData() before reading either value.
 */
package com.lannofen.dongfnagjian.bean;

public class HealthZanEdBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String nickname;
        private String sumCount;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSumCount() {
            return sumCount;
        }

        public void setSumCount(String sumCount) {
            this.sumCount = sumCount;
        }
    }
}

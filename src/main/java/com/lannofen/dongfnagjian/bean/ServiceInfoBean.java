/*
 * Pairs an int code with a DataDTO that carries servId and nickName strings; data stays null until
 * setData runs.
 */
package com.lannofen.dongfnagjian.bean;

public class ServiceInfoBean {
    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * servId is a String here, while ServiceListBean keeps its servId as an int, so values moved
     * between the two classes need converting.
     */
    public static class DataDTO {
        private String servId;
        private String nickName;

        public String getServId() {
            return servId;
        }

        public void setServId(String servId) {
            this.servId = servId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}

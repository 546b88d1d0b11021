/*
 * Holds three strings, status, msg and info, each null until its setter is called. status here is
 * text, not an int code.
 */
package com.lannofen.dongfnagjian.bean;

public class BaseMsgBean {
    private String status;
    private String msg;
    private String info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

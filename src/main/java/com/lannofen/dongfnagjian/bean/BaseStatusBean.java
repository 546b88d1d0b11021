/*
 * Holds four String fields: code, data, status and msg. code is text here, not an int as in the
 * list beans, and data is a plain string rather than a nested object. Each is null until set.
 */
package com.lannofen.dongfnagjian.bean;

public class BaseStatusBean {
    private String code;
    private String data;
    private String status;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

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
}

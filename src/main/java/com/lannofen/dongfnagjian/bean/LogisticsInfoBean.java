/*
 * Carries a single status string, null until setStatus is called.
 */
package com.lannofen.dongfnagjian.bean;

public class LogisticsInfoBean {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Holds seven string fields: three counts, allnum, pidnum and ppidnum, plus head, mobile,
 * logintime and is_star. Nothing ties the counts together: allnum is not computed from pidnum and
 * ppidnum, so each must be set on its own.
 */
package com.lannofen.dongfnagjian.bean;

public class TeamFragmentBean {
    private String allnum;
    private String pidnum;
    private String ppidnum;
    private String head;
    private String mobile;
    /**
     * logintime is stored as plain text, so ordering records by it requires parsing it to a time
     * first.
     */
    private String logintime;
    private String is_star;

    public String getAllnum() {
        return allnum;
    }

    public void setAllnum(String allnum) {
        this.allnum = allnum;
    }

    public String getPidnum() {
        return pidnum;
    }

    public void setPidnum(String pidnum) {
        this.pidnum = pidnum;
    }

    public String getPpidnum() {
        return ppidnum;
    }

    public void setPpidnum(String ppidnum) {
        this.ppidnum = ppidnum;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getIs_star() {
        return is_star;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }
}

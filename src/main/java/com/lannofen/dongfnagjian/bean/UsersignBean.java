/*
 * Plain data holder of two strings, allnumber and create_time, kept as text: nothing is parsed or
 * checked here, and unset values read null.
 */
package com.lannofen.dongfnagjian.bean;

public class UsersignBean {
    private String allnumber;
    private String create_time;

    public String getAllnumber() {
        return allnumber;
    }

    public void setAllnumber(String allnumber) {
        this.allnumber = allnumber;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}

/*
 * A flat holder of two strings, a level and a nickname, each null until set. The level is text, so
 * ordering levels needs parsing.
 */
package com.lannofen.dongfnagjian.bean;

public class HierarchyBean {
    private String fashion_level;
    private String nickname;

    public String getFashion_level() {
        return fashion_level;
    }

    public void setFashion_level(String fashion_level) {
        this.fashion_level = fashion_level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}

/*
 * Carries two strings, makenickname and comment_id, through plain getters and setters; both are
 * null until set, and no setter checks its input.
 */
package com.lannofen.dongfnagjian.bean;

public class RecipeCommentRVBean {
    private String makenickname;
    private String comment_id;

    public String getMakenickname() {
        return makenickname;
    }

    public void setMakenickname(String makenickname) {
        this.makenickname = makenickname;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}

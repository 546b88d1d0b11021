/*
 * Holds one flat record of eight Strings: img and head values, num and commentnum, ids in heal_id
 * and user_id, content and nickname.
 */
package com.lannofen.dongfnagjian.bean;

public class RandVideoBean {
    private String img;
    private String head;
    /**
     * num and commentnum are text, so sorting or adding needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric input; compared as text, "9" sorts after "10".
     */
    private String num;
    private String commentnum;
    /**
     * Snake-case field names are mirrored by their accessors, e.g. getHeal_id, so field and
     * accessor names stay in step.
     */
    private String heal_id;
    private String user_id;
    private String content;
    private String nickname;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getHeal_id() {
        return heal_id;
    }

    public void setHeal_id(String heal_id) {
        this.heal_id = heal_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}

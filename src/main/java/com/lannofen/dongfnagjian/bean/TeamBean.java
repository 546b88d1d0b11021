/*
 * Holds eight string fields for one team member, including head, mobile, flags such as is_star and
 * is_team, and step counts. Flags and counts alike are strings, so a caller testing is_star or
 * summing step must compare or parse text, and an unset field is null.
 */
package com.lannofen.dongfnagjian.bean;

public class TeamBean {
    private String head;
    private String fashion_level;
    private String is_star;
    private String create_time;
    private String mobile;
    /**
     * step and allstep are separate values with no link between them; setting one does not update
     * the other.
     */
    private String step;
    private String is_team;
    private String allstep;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getFashion_level() {
        return fashion_level;
    }

    public void setFashion_level(String fashion_level) {
        this.fashion_level = fashion_level;
    }

    public String getIs_star() {
        return is_star;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getIs_team() {
        return is_team;
    }

    public void setIs_team(String is_team) {
        this.is_team = is_team;
    }

    public String getAllstep() {
        return allstep;
    }

    public void setAllstep(String allstep) {
        this.allstep = allstep;
    }
}

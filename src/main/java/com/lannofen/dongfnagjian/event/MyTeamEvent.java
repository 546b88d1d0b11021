/*
 * Wraps one TeamFragmentBean reference, given at construction and replaceable by the setter. The
 * getter returns that same stored reference, with no copy made.
 */
package com.lannofen.dongfnagjian.event;

import com.lannofen.dongfnagjian.bean.TeamFragmentBean;

public class MyTeamEvent {
    private TeamFragmentBean teamFragmentBean;

    public MyTeamEvent(TeamFragmentBean teamFragmentBean) {
        this.teamFragmentBean = teamFragmentBean;
    }

    public TeamFragmentBean getTeamFragmentBean() {
        return teamFragmentBean;
    }

    public void setTeamFragmentBean(TeamFragmentBean teamFragmentBean) {
        this.teamFragmentBean = teamFragmentBean;
    }
}

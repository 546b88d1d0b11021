/*
 * Holds one TodayStepInfo summary, a list of TodayStepBeanList entries and a boolean isunfold
 * flag. Both nested types are non-static inner classes, so each instance must be created through
 * an enclosing TodayStepBean, as in outer.new TodayStepInfo(). All step counts and times are
 * Strings, so any sum or comparison needs the caller to parse them.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class TodayStepBean {

    private TodayStepInfo info;

    public TodayStepInfo getInfo() {
        return info;
    }

    public void setInfo(TodayStepInfo info) {
        this.info = info;
    }

    private List<TodayStepBeanList> content;

    public List<TodayStepBeanList> getContent() {
        return content;
    }

    public void setContent(List<TodayStepBeanList> content) {
        this.content = content;
    }

    /**
     * A primitive boolean, false until setIsunfold(true) is called. Its getter is named isIsunfold
     * because the field name already starts with "is".
     */
    private boolean isunfold;
    public boolean isIsunfold() {
        return isunfold;
    }

    public void setIsunfold(boolean isunfold) {
        this.isunfold = isunfold;
    }

    /**
     * Per-entry fields repeat TodayStepInfo's create_time, allstep and totalstep and add step,
     * head, mobile and nickname. Nothing links an entry's values to the summary.
     */
    public class TodayStepBeanList {
        private String step;
        private String head;
        private String mobile;
        private String totalstep;

        public String getAllstep() {
            return allstep;
        }

        public void setAllstep(String allstep) {
            this.allstep = allstep;
        }

        private String allstep;
        private String create_time;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getTotalstep() {
            return totalstep;
        }

        public void setTotalstep(String totalstep) {
            this.totalstep = totalstep;
        }

        /**
         * Declared after its accessors; Java lets methods use fields declared later in the class
         * body.
         */
        private String nickname;
    }

    /**
     * None of its three values is computed from the content list; they hold only what was set.
     */
    public class TodayStepInfo {
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
        private String create_time;

        public String getAllstep() {
            return allstep;
        }

        public void setAllstep(String allstep) {
            this.allstep = allstep;
        }
        private String allstep;

        public String getTotalstep() {
            return totalstep;
        }

        public void setTotalstep(String totalstep) {
            this.totalstep = totalstep;
        }
        private String totalstep;
    }
}

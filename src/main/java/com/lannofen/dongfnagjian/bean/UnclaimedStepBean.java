/*
 * Holds an integer code, a message and a list of DataDTO records whose fields include stepId,
 * step, sign-in values and date strings. The classes only store and return values. Both the outer
 * class and DataDTO implement Serializable. Unset int fields read as 0 and unset Strings read as
 * null.
 */
package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;
import java.util.List;

public class UnclaimedStepBean implements Serializable {

    private int code;
    private String msg;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an UnclaimedStepBean instance. Its fields match
     * SignBean.DataDTO.SteplogToListDTO by name, except isEquality, which is a String here and an
     * int there.
     */
    public static class DataDTO implements Serializable {

        private int stepId;
        private int mbrId;
        private int step;
        /**
         * createTime, continueDays, signDate and signDays are Strings, so date ordering or day
         * arithmetic requires the caller to parse them first.
         */
        private String createTime;
        private String continueDays;
        private String signDate;
        private int stepType;
        private int signInFetch;
        private String signDays;
        private int signIn;
        /**
         * String-typed, so a check written for the int version in SignBean must compare text with
         * equals here rather than ints with ==.
         */
        private String isEquality;

        public int getStepId() {
            return stepId;
        }

        public void setStepId(int stepId) {
            this.stepId = stepId;
        }

        public int getMbrId() {
            return mbrId;
        }

        public void setMbrId(int mbrId) {
            this.mbrId = mbrId;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getSignIn() {
            return signIn;
        }

        public void setSignIn(int signIn) {
            this.signIn = signIn;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContinueDays() {
            return continueDays;
        }

        public void setContinueDays(String continueDays) {
            this.continueDays = continueDays;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public int getStepType() {
            return stepType;
        }

        public void setStepType(int stepType) {
            this.stepType = stepType;
        }

        public int getSignInFetch() {
            return signInFetch;
        }

        public void setSignInFetch(int signInFetch) {
            this.signInFetch = signInFetch;
        }

        public String getSignDays() {
            return signDays;
        }

        public void setSignDays(String signDays) {
            this.signDays = signDays;
        }

        public String getIsEquality() {
            return isEquality;
        }

        public void setIsEquality(String isEquality) {
            this.isEquality = isEquality;
        }
    }
}

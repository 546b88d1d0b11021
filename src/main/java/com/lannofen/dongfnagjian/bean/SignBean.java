/*
 * Holds an integer code, a message and one DataDTO whose continuous string and todaySignIn int sit
 * beside a list of SteplogToListDTO records. Every class only stores and returns values, with no
 * parsing or validation. The outer class and SteplogToListDTO implement Serializable, while
 * DataDTO does not. Unset int fields read as 0, so a missing todaySignIn or signIn cannot be told
 * apart from an explicit 0.
 */
package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;
import java.util.List;

public class SignBean implements Serializable {

    private int code;
    private String msg;
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static nested class, so it needs no enclosing SignBean instance to be created.
     */
    public static class DataDTO {

        /**
         * Stored as text, unlike todaySignIn, so callers must parse it before doing arithmetic.
         */
        private String continuous;
        private int todaySignIn;
        private List<SteplogToListDTO> steplogToList;

        public List<SteplogToListDTO> getSteplogToList() {
            return steplogToList;
        }

        public void setSteplogToList(List<SteplogToListDTO> steplogToList) {
            this.steplogToList = steplogToList;
        }

        public String getContinuous() {
            return continuous;
        }

        public void setContinuous(String continuous) {
            this.continuous = continuous;
        }

        public int getTodaySignIn() {
            return todaySignIn;
        }

        public void setTodaySignIn(int todaySignIn) {
            this.todaySignIn = todaySignIn;
        }

        /**
         * Static nested and Serializable. UnclaimedStepBean.DataDTO has the same field names, but
         * there isEquality is a String, so values cannot be copied across without converting that
         * one field.
         */
        public static class SteplogToListDTO implements Serializable {

            private int stepId;
            private int mbrId;
            private int step;
            private String createTime;
            /**
             * continueDays and signDays are Strings while step, stepType, signInFetch and signIn
             * are ints, so day counts need parsing before they can be compared numerically.
             */
            private String continueDays;
            private String signDate;
            private int stepType;
            private int signInFetch;
            private String signDays;
            private int signIn;
            /**
             * Held as an int, so checks against it use numeric comparison rather than text
             * matching.
             */
            private int isEquality;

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

            public int getIsEquality() {
                return isEquality;
            }

            public void setIsEquality(int isEquality) {
                this.isEquality = isEquality;
            }
        }
    }
}

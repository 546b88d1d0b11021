/*
 * Holds one int step count, passed to the constructor and readable or replaceable through its
 * accessors.
 */
package com.lannofen.dongfnagjian.event;

public class StepEvent {
    private int stepnumber;

    public int getStepnumber() {
        return stepnumber;
    }

    public void setStepnumber(int stepnumber) {
        this.stepnumber = stepnumber;
    }

    public StepEvent(int stepnumber) {
        this.stepnumber = stepnumber;
    }
}

/*
 * Holds one progress value as a String, null until set.
 */
package com.lannofen.dongfnagjian.bean;

public class ProgressBean {
    private String progress;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}

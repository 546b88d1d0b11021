package com.lannofen.dongfnagjian.bean;

public class ProgressBean {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}

package com.lannofen.dongfnagjian.event;

public class MainActivityEvent {
    private int type;
    private String name;

    public MainActivityEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

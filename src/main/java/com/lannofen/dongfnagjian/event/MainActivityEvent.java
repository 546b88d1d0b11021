package com.lannofen.dongfnagjian.event;

/** Asks MainActivity to switch tabs: type 1 home, 2 health, 3 message, 4 shopping, 5 my. */
public class MainActivityEvent {
    private int type;
    // The tab-3 handler compares it with a title; no poster sets one.
    private String name = "";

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

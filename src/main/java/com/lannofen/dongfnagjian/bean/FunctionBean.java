package com.lannofen.dongfnagjian.bean;

public class FunctionBean {
    private String resouce;
    private String name;

    public String getResouce() {
        return resouce;
    }

    public void setResouce(String resouce) {
        this.resouce = resouce;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

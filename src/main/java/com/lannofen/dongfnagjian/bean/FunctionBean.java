package com.lannofen.dongfnagjian.bean;

/** One tile of the "my" page's function grid: a title and its icon's drawable id (kept as a decimal string). */
public class FunctionBean {
    private String name;
    private String resouce;

    public FunctionBean(String name, int resouce) {
        this.name = name;
        this.resouce = String.valueOf(resouce);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResouce() {
        return resouce;
    }

    public void setResouce(String resouce) {
        this.resouce = resouce;
    }
}

/*
 * Holds an int code and a list of DataDTO. DataDTO has no fields, so each entry carries no data of
 * its own.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class DarenLevelBeans {
    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
    }
}

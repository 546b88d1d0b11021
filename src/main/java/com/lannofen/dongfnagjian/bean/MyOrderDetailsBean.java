/*
 * Nests a GoodBean class inside DataBean; neither declares fields, so they carry nothing.
 */
package com.lannofen.dongfnagjian.bean;

public class MyOrderDetailsBean {
    public static class DataBean {
        public static class GoodBean {
        }
    }
}

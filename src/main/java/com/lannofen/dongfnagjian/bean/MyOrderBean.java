/*
 * Declares two nested static classes with no fields, so instances hold no data.
 */
package com.lannofen.dongfnagjian.bean;

public class MyOrderBean {
    public static class DataBean {
        public static class ListBean {
        }
    }
}

package com.lannofen.dongfnagjian.bean;

/** Only held in lists by its callers; none reads a member. */
public class OrderCommintBean {
}

package com.lannofen.dongfnagjian.bean;

/** Parsed by ShoppingActivity; no member is read. */
public class NewCourseDetailBean {
}

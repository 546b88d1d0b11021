package com.lannofen.dongfnagjian.bean;

public class BillingDetailsBean {
}

/*
 * Holds three String fields, head, is_star and power, with plain accessors. Nothing is parsed, so
 * is_star and power stay text for callers.
 */
package com.lannofen.dongfnagjian.bean;

public class CreditBean {
  private String head;
  private String is_star;
  private String power;

  public String getHead() {
    return head;
  }

  public void setHead(String head) {
    this.head = head;
  }

  public String getIs_star() {
    return is_star;
  }

  public void setIs_star(String is_star) {
    this.is_star = is_star;
  }

  public String getPower() {
    return power;
  }

  public void setPower(String power) {
    this.power = power;
  }
}

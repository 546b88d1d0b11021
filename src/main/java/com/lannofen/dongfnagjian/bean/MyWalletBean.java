/*
 * Models wallet data: a status string plus one info object holding money and freeze_money amounts,
 * bank account fields, an image value, a pay-password field and text flags. Amounts stay Strings,
 * so they need parsing before any arithmetic.
 */
package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;

/**
 * Both this outer bean and the nested MyWalletInfo implement Serializable.
 */
public class MyWalletBean implements Serializable {

  private String status;
  /**
   * getInfo returns null until setInfo runs, so code that reads wallet fields through it needs a
   * null check first.
   */
  private MyWalletInfo info;


  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public MyWalletInfo getInfo() {
    return info;
  }

  public void setInfo(MyWalletInfo info) {
    this.info = info;
  }

  /**
   * Non-static inner class. Each instance holds a hidden reference to its enclosing MyWalletBean,
   * needs one to be constructed (outer.new MyWalletInfo()), and carries that outer object along
   * when it is serialized on its own.
   */
  public class MyWalletInfo implements Serializable{
    private String bankzh;
    private String img;
    private String user_id;
    private String bankaddress;
    private String money;
    private String freeze_money;
    private String is_bank;
    private String is_real;
    private String paypassword;

    public String getImg() {
      return img;
    }

    public void setImg(String img) {
      this.img = img;
    }

    public String getBankzh() {
      return bankzh;
    }

    public void setBankzh(String bankzh) {
      this.bankzh = bankzh;
    }

    public String getFreeze_money() {
      return freeze_money;
    }

    public void setFreeze_money(String freeze_money) {
      this.freeze_money = freeze_money;
    }

    public String getIs_bank() {
      return is_bank;
    }

    public void setIs_bank(String is_bank) {
      this.is_bank = is_bank;
    }

    public String getIs_real() {
      return is_real;
    }

    public void setIs_real(String is_real) {
      this.is_real = is_real;
    }

    public String getMoney() {
      return money;
    }

    public void setMoney(String money) {
      this.money = money;
    }

    public String getUser_id() {
      return user_id;
    }

    public void setUser_id(String user_id) {
      this.user_id = user_id;
    }

    public String getPaypassword() {
      return paypassword;
    }

    public void setPaypassword(String paypassword) {
      this.paypassword = paypassword;
    }

    public String getBankaddress() {
      return bankaddress;
    }

    public void setBankaddress(String bankaddress) {
      this.bankaddress = bankaddress;
    }
  }
}

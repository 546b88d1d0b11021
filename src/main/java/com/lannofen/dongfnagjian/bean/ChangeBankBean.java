/*
 * Holds bank-account details for one user id as five String fields with plain getters and setters,
 * and none of them is checked or parsed.
 */
package com.lannofen.dongfnagjian.bean;

public class ChangeBankBean {
  private String name;
  private String bankaddress;
  private String user_id;
  /**
   * Kept as a String rather than a boolean, so callers compare it as text and it stays null until
   * setIs_bank runs.
   */
  private String is_bank;
  private String bankzh;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getBankaddress() {
    return bankaddress;
  }

  public void setBankaddress(String bankaddress) {
    this.bankaddress = bankaddress;
  }

  public String getBankzh() {
    return bankzh;
  }

  public void setBankzh(String bankzh) {
    this.bankzh = bankzh;
  }

  public String getIs_bank() {
    return is_bank;
  }

  public void setIs_bank(String is_bank) {
    this.is_bank = is_bank;
  }

  public String getUser_id() {
    return user_id;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

}

/*
 * Carries a single edit-mode flag, which stays false until setEidt runs.
 */
package com.lannofen.dongfnagjian.bean;

public class CollectBean {
  private boolean isEidt;

  public boolean isEidt() {
    return isEidt;
  }

  public void setEidt(boolean eidt) {
    isEidt = eidt;
  }
}

/*
 * Carries one expand flag, false until setIsextend stores another value.
 */
package com.lannofen.dongfnagjian.bean;

public class DistrbutionUserBean {
  private boolean isextend;

  public boolean isIsextend() {
    return isextend;
  }

  public void setIsextend(boolean isextend) {
    this.isextend = isextend;
  }
}

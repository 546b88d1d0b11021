/*
 * Carries one unfold flag, but the field is public, so code can change it without calling the
 * setter.
 */
package com.lannofen.dongfnagjian.bean;

public class ObtainDynamicBean {

  public boolean isunfold;


    public boolean isIsunfold() {
        return isunfold;
    }

    public void setIsunfold(boolean isunfold) {
        this.isunfold = isunfold;
    }

}

/*
 * Holds private message and error Strings with no accessors declared.
 */
package com.lannofen.dongfnagjian.bean;

public class UpLoadPhoteActivityBean {

    private String message;
    private String error;
}

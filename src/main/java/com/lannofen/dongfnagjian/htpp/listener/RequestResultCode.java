/*
 * Shared string code that callers use to mark a failed request.
 */
package com.lannofen.dongfnagjian.htpp.listener;

public class RequestResultCode {
    /** 请求失败code = -555 */
    public static final String REQUESTFAILCODE = "-555";
}

package com.lannofen.dongfnagjian.htpp.listener;

/**
 * A request ends in either a failure message with its cause or the result.
 */
public interface BaseRequestDataListener<T> {
    /**
     * 请求失败回调
     *
     * @param message 失败信息
     * @param t 过程中所遇到的异常
     */
    void onGetDataFail(String message, Throwable t);

    /**
     * 请求成功后的回调
     *
     * @param result 返回的结果实体类
     */
    void onGetDataSuc(T result);
}

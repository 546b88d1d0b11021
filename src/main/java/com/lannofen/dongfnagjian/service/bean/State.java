package com.lannofen.dongfnagjian.service.bean;

/**
 * 计步器的三个状态 运动 走路 和 停止
 */
public enum State {
    /**
     * Declaration order fixes ordinal(): RUNNING 0, WALK 1, STOP 2.
     */
    RUNNING,
    WALK,
    STOP
}

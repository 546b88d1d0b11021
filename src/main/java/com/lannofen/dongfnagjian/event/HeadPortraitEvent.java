package com.lannofen.dongfnagjian.event;

/**
 * 修改失败
 */
public class HeadPortraitEvent {
}

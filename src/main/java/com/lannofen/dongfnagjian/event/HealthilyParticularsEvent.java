package com.lannofen.dongfnagjian.event;

/**
 * 发送评论成功
 */
public class HealthilyParticularsEvent {
}

package com.ralsavel.app.event;

/**
 * 用户事件
 */
public class UserEvent {
}

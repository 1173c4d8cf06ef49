package com.ralsavel.app.event

/**
 * 帖子事件
 */
class PostEvent

package com.ralsavel.app.event

import com.ralsavel.app.data.entity.LiveDetailsEntity

/**
 * 直播详情事件
 */
data class LiveDetailsEvent(val entity: LiveDetailsEntity)

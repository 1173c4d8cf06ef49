package com.ralsavel.app.event

/**
 * 搜索事件
 */
data class SearchEvent(val search: String)

package com.ralsavel.app.data.entity

/**
 * @Description: "我的"更多模块
 */
data class MineMenuEntity(
    val resId: Int,
    val title: String,
)

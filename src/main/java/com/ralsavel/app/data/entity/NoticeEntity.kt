/*
 * Holds one notice's integer id, title, content and creation time as immutable values.
 */
package com.ralsavel.app.data.entity

data class NoticeEntity(
    val content: String,
    val createTime: String,
    val id: Int,
    val title: String
)

package com.ralsavel.app.data.entity

/**
 * @Description: 消息实体类
 */
data class MessageEntity(
    val byDoctor__photo: String,
    val byDoctor__userName: String,
    val byReplaytips__byDoctor__content: String,
    val byReplaytips__byDoctor__userName: String,
    val byReplaytips__byPostspost__byDoctor__userName:String,
    val byReplaytips__byPostspost__title: String,
    val content: String,
    val createTime: String,
    val good: Int,
    val tipsId:String,
)

package com.ralsavel.app.data.entity

/**
 * 人员登录返回实体
 */
data class LoginEntity(
    val newUser: Boolean,
    val photo: String,
    val token: String,
    val userId: String,
    val userName: String,
    val dztoken: String
)

package com.ralsavel.app.data.entity

/**
 * 用户信息
 */

data class UserEntity(
    val id: String ,
    val userName: String ,
    val photo: String ,
    val email: String ,
    val tele: String ,
    val status: Boolean ,
    val createTime: String ,
    val hospital: String ,
    val title: String ,
    val department: String ,
    val sex: Int ,
    val realName: String ,
    val produce: String ,
    val focusNum: Int ,
    val lookNum: Int ,
    val appionNum: Int ,
    val authstatus: Int ,
    val groupidname: String ,
    val credits: String

)

package com.ralsavel.app.data.entity

/**
 * 专家数据实体类
 */
data class TeacherEntity(
    val createTime : String ,
    val department : String ,
    val hospital : String ,
    val id : String ,
    val photo : String ,
    val sex : Int ,
    val title : String ,
    val userName : String
)

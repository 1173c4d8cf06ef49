/*
 * Immutable record of non-null strings describing one letter and its sender.
 */
package com.ralsavel.app.data.entity

data class LetterEntity(
    val content: String,
    val createTime: String,
    val id: String,
    val toDoctor__id: String,
    val sendDoctor__photo: String,
    val sendDoctor__userName: String
)

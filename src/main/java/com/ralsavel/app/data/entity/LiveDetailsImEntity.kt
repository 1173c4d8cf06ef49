/*
 * Holds one comment with its author's fields, floor and reply list; good and goodbool are the only
 * fields that can change after creation.
 */
package com.ralsavel.app.data.entity

data class LiveDetailsImEntity(
    val byDoctor__department: String,
    val byDoctor__hospital: String,
    val byDoctor__photo: String,
    val byDoctor__userName: String,
    val byLive_id: Int,
    val children: List<Children>,
    val commentNums: Int,
    val content: String,
    val createTime: String,
    val floor: Int,
    var good: Int,
    var goodbool: Boolean,
    val id: String,
)

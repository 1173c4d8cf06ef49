/*
 * Immutable record of a text item with author fields, counts, a creation time string and a flag.
 */
package com.ralsavel.app.data.entity

/**
 * Generated equality, hashing and copy cover all ten fields, including the string id.
 */
data class Children(
    val byDoctor__id: Int,
    val byDoctor__photo: String,
    val byDoctor__userName: String,
    val byReplaytips__byDoctor__userName: String,
    val commentNums: Int,
    val content: String,
    val createTime: String,
    val good: Int,
    val goodbool: Boolean,
    val id: String
)

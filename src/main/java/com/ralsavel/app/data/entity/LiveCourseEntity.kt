/*
 * Holds one live course as immutable values, with the doctor's details flattened into fields
 * prefixed byDoctor__.
 */
package com.ralsavel.app.data.entity

/**
 * As a data class, its equals, hashCode, toString and copy are derived from all fifteen
 * constructor fields.
 */
data class LiveCourseEntity(
    val byDoctor__department: String,
    val byDoctor__hospital: String,
    val byDoctor__photo: String,
    val byDoctor__title: String,
    val byDoctor__userName: String,
    val cover: String,
    val id: String,
    val liveTime: String,
    val produce: String,
    val status: Int,
    val statusWord: String,
    val title: String,
    val type: Int,
    val liveurl: String,
    val wordTime: String
)

/*
 * Holds one flat record of string, number and list fields; only collect is a var, so it can be
 * flipped in place while every other field needs copy to change.
 */
package com.ralsavel.app.data.entity

/**
 * As a data class, equals, hashCode and copy cover every constructor field, so flipping collect
 * changes the equality and hash of an instance already stored in a hashed set or map.
 */
data class LiveDetailsEntity(
    val appionStatus: Int,
    val appionStatusWord: String,
    val byDoctor__department: String,
    val byDoctor__hospital: String,
    val byDoctor__id: String,
    val byDoctor__produce: String,
    val byDoctor__photo: String,
    val byDoctor__title: String,
    val byDoctor__userName: String,
    val callbackurl: String,
    var collect: Boolean,
    val cover: String,
    val id: Int,
    val labels: List<Label>,
    val liveTime: String,
    val liveurl: String,
    val others: List<Other>,
    val produce: String,
    val status: Int,
    val title: String,
    val dzTid: String,
    val sharePost: String,
    val backUrl: String,
    val recordtitle: String,
    val serial: Long
)

/*
 * Holds one course record as twelve immutable, non-null values, sharing the byDoctor__ fields with
 * SearchLiveEntity.
 */
package com.ralsavel.app.data.entity

/**
 * Unlike SearchLiveEntity, it has no liveurl, callbackurl or type property.
 */
data class TeaCourseEntity(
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
    val title: String,
    val wordstatus: String
)

/*
 * Holds one record as read-only values; the byLive__ and byLive__byDoctor__ prefixes group related
 * fields, and the class only has the members Kotlin generates for data classes.
 */
package com.ralsavel.app.data.entity

/**
 * All eighteen properties are non-null and have no defaults, so each must be passed to the
 * constructor, and equals and hashCode compare every one of them.
 */
data class CollectionLiveEntity(
    val byLive__byDoctor__department: String,
    val byLive__byDoctor__hospital: String,
    val byLive__byDoctor__title: String,
    val byLive__byDoctor__userName: String,
    val byLive__cover: String,
    val byLive__liveTime: String,
    val byLive__liveTime2: String,
    val byLive__produce: String,
    val byLive__status: Int,
    val byLive__title: String,
    val byLive__wordstatus: String,
    val id: String,
    val byLive__id: String,
    val wordTime: String,
    val byLive__liveurl:String,
    val backUrl: String,
    val recordtitle: String,
    val serial: Long,
)

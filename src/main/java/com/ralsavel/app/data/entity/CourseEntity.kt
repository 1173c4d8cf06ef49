/*
 * Holds one course record as an immutable value: eighteen read-only properties, all non-null, with
 * equals, hashCode, copy and toString generated from every one of them.
 */
package com.ralsavel.app.data.entity

/**
 * No property has a default, so a caller must supply every field; serial is a Long while the other
 * numeric fields are Int.
 */
data class CourseEntity(val byDoctor__hospital: String,
                        val byDoctor__id: Int,
                        val byDoctor__photo: String,
                        val byDoctor__title: String,
                        val byDoctor__userName: String,
                        val callbackurl: String,
                        val cover: String,
                        val id: String,
                        val liveStatus: Int,
                        val liveTime1: String,
                        val liveTime2: String,
                        val liveurl: String,
                        val produce: String,
                        val status: Int,
                        val title: String,
                        val backUrl: String,
                        val recordtitle: String,
                        val serial: Long)

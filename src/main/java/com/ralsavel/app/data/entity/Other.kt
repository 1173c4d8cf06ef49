/*
 * Immutable holder pairing an item's title, cover, live time, URLs and status with doctor details
 * flattened into byDoctor__ fields.
 */
package com.ralsavel.app.data.entity

data class Other(
    val byDoctor__department: String,
    val byDoctor__hospital: String,
    val byDoctor__id: Int,
    val byDoctor__photo: String,
    val byDoctor__title: String,
    val byDoctor__userName: String,
    val callbackurl: String,
    val cover: String,
    val id: String,
    val liveTime: String,
    val liveurl: String,
    val produce: String,
    val status: Int,
    val title: String,
)

/*
 * Holds one live search result as immutable values; no property is nullable, so every field must
 * be supplied at construction.
 */
package com.ralsavel.app.data.entity

/**
 * Generated equals, hashCode and copy cover all sixteen properties.
 */
data class SearchLiveEntity(
    val byDoctor__department: String,
    val byDoctor__hospital: String,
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
    val statusWord: String,
    val title: String,
    val type: Int,
    val wordTime: String
)

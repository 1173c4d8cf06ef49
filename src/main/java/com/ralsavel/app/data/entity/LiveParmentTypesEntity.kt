/*
 * Groups a list of LiveTypesValueEntity entries under the strings key and keyEng.
 */
package com.ralsavel.app.data.entity

data class LiveParmentTypesEntity(
    val key: String,
    val keyEng: String,
    val value: List<LiveTypesValueEntity>
)

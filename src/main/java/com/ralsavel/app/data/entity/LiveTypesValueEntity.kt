/*
 * Holds three read-only strings, id, title and types, for one entry in
 * LiveParmentTypesEntity.value.
 */
package com.ralsavel.app.data.entity

data class LiveTypesValueEntity(
    val id: String,
    val title: String,
    val types: String
)

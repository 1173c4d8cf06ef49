/*
 * Holds one search sort option as four immutable, non-null String properties.
 */
package com.ralsavel.app.data.entity

data class SearchSortEntity(
    val desc: String,
    val id: String,
    val title: String,
    val typeId: String
)

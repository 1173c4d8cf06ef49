/*
 * Immutable record of an id, a title and a types value; data-class equality compares all three.
 */
package com.ralsavel.app.data.entity

data class Label(
    val id: Int,
    val title: String,
    val types: Int
)

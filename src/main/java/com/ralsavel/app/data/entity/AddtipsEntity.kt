/*
 * Immutable value pairing an integer identifier with a text word.
 */
package com.ralsavel.app.data.entity

data class AddtipsEntity(
    val newId: Int,
    val word: String,
)

/*
 * Holds a single newPhoto string value in an immutable data class.
 */
package com.ralsavel.app.data.entity

data class NewPhotoEntity(
    val newPhoto: String
)

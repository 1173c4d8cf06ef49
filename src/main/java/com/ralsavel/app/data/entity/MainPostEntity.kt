/*
 * Holds three read-only strings, id, img and tolink, set once at construction.
 */
package com.ralsavel.app.data.entity

data class MainPostEntity(
    val id: String,
    val img: String,
    val tolink: String
)

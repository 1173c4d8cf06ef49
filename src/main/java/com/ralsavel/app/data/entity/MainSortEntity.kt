/*
 * Pairs two Int fields, bgResId and iconResId, with a title string; none can change after
 * creation.
 */
package com.ralsavel.app.data.entity

data class MainSortEntity(
    val bgResId: Int,
    val iconResId: Int,
    val title: String
)

/*
 * Generic page wrapper: current page, page size, total count and items.
 */
package com.ralsavel.app.data.entity

data class PageEntity<T>(
    val current: Int,
    val pageSize: Int,
    val count: Int,
    val list: List<T>,
)

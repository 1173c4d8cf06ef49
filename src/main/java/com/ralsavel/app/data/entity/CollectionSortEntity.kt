/*
 * Holds one record as nine non-null strings, with the equals, hashCode, copy and toString that
 * Kotlin generates.
 */
package com.ralsavel.app.data.entity

data class CollectionSortEntity(
    val id: String,
    val desc: String,
    val title: String,
    val createTime:String,
    val hospital: String,
    val userName: String,
    val keshi: String,
    val backUrl: String,
    val serial: String,
)

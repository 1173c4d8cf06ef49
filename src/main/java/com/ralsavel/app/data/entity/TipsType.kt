/*
 * Pairs a tip id with a type id, both plain integers.
 */
package com.ralsavel.app.data.entity

data class TipsType(
    val tipsId: Int ,
    val typeId: Int
)

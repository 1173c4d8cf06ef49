/*
 * Pairs an integer state code with a payload of any type T, both fixed at construction.
 */
package com.ralsavel.app.data.entity

data class DataEntity<T>(val stateCode: Int, val returnData: T)

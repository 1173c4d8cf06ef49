/*
 * Immutable record holding two string identifiers, a list of link strings and an integer status.
 */
package com.ralsavel.app.data.entity

data class CerStatusEntity(
    val byDoctor_id: String,
    val id: String,
    val link: List<String>,
    val status: Int
)

/*
 * Immutable post record with title, content, several time strings, integer status, types and good
 * values, and author fields prefixed byDoctor__.
 */
package com.ralsavel.app.data.entity

data class PostEntity(
   val  byDoctor__id: Int,
   val  byDoctor__photo: String,
   val byDoctor__userName: String,
   val content: String,
   val createTime: String,
   val createTime2: String,
   val good: Int,
   val id: Int,
   val lastReplayTime: String,
   val status: Int,
   val timeWords: String,
   val title: String,
   val types: Int
)

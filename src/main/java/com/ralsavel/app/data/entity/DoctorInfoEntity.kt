/*
 * Immutable record of one doctor profile. Every property is non-null, and liveLists nests a
 * PageEntity of TeaCourseEntity items. Equality, copy and toString are generated from all
 * properties.
 */
package com.ralsavel.app.data.entity

data class DoctorInfoEntity(
    val createTime: String,
    val department: String,
    val email: String,
    val focusNowTea: Boolean,
    val focusNum: Int,
    val hospital: String,
    val id: String,
    val liveLists: PageEntity<TeaCourseEntity>,
    val lookNum: Int,
    val photo: String,
    val produce: String,
    val realName: String,
    val sex: Int,
    val status: Boolean,
    val tele: String,
    val title: String,
    val userName: String,
    val groupidname: String,
    val credits: String,
    val uid: String
)

package com.ralsavel.app.data.entity

/**
 * 验证结果
 */
data class ValidateResEntity(
    val validate_res: Boolean
)

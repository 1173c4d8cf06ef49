/*
 * Leaf row of a three-level expandable type list, where item type 2 lets a multi-item adapter
 * choose its layout.
 */
package com.ralsavel.app.data.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 类型实体类（第三级）
 */
class TypesEntity : MultiItemEntity {
    var id: String? = null
        private set
    var title: String? = null
        private set
    var cover: String? = null
        private set
    var desc: String? = null
        private set

    override fun getItemType(): Int = 2
}

/*
 * Middle row of the three-level type list, expanding into leaf types, with item type and level
 * both 1.
 */
package com.ralsavel.app.data.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 类型分组（第二级）
 */
class TypesTwoEntity : AbstractExpandableItem<TypesEntity>(), MultiItemEntity {
    /**
     * Private setters mean these fields stay null unless filled by reflection.
     */
    var id: String? = null
        private set
    var title: String? = null
        private set
    var cover: String? = null
        private set
    var desc: String? = null
        private set
    var children: List<TypesEntity>? = null
        private set

    override fun getItemType(): Int = 1

    override fun getLevel(): Int = 1
}

/*
 * Top row of the three-level type list, holding second-level groups, with item type and level both
 * 0.
 */
package com.ralsavel.app.data.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 类型分组（第一级）
 */
class TypesGroupEntity : AbstractExpandableItem<TypesTwoEntity>(), MultiItemEntity {
    /**
     * No code here assigns these fields, so they stay null unless set by reflection.
     */
    var id: String? = null
        private set
    var title: String? = null
        private set
    var cover: String? = null
        private set
    var desc: String? = null
        private set
    var children: List<TypesTwoEntity>? = null
        private set

    override fun getItemType(): Int = 0

    override fun getLevel(): Int = 0
}

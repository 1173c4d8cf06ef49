/*
 * Binds a three-level expandable list with BaseMultiItemQuickAdapter. Type 0 rows show a
 * TypesGroupEntity title. Type 1 rows are TypesTwoEntity headers with a cover and an up or down
 * arrow, and they toggle on tap. Type 2 rows are TypesEntity leaves that open an article page for
 * their id through the owning fragment. The init block maps each type to its layout.
 */
package com.ralsavel.app.ui.main.lore

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.TypesEntity
import com.ralsavel.app.data.entity.TypesGroupEntity
import com.ralsavel.app.data.entity.TypesTwoEntity
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.openWeb

class LoreAdapter(
    private val fragment: LoreFragment,
    list: List<MultiItemEntity>?
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {

    /**
     * Walks from the last data row back to the first one after any headers. expand inserts
     * children just after a row, so going backward keeps the lower, unvisited positions valid. For
     * rows at 0, 1 and 2 with no header, expanding 2 first leaves 0 and 1 in place, and the new
     * children are never visited.
     */
    override fun expandAll() {
        var i = mData.size - 1 + headerLayoutCount
        val end = headerLayoutCount
        while (i >= end) {
            expand(i)
            --i
        }
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        when (item?.itemType) {
            0 -> {
                with(item as TypesGroupEntity) {
                    helper?.setText(R.id.mContentTv, title)
                }
            }
            1 -> {
                with(item as TypesTwoEntity) {
                    if (isExpanded) {
                        helper?.setBackgroundRes(R.id.mItemLayout, R.drawable.shape_294b61_radius4)
                        helper?.setImageResource(R.id.mAngleTv, R.mipmap.ic_angle_up)
                    } else {
                        helper?.setBackgroundRes(R.id.mItemLayout, R.drawable.shape_54c8c8_radius4)
                        helper?.setImageResource(R.id.mAngleTv, R.mipmap.ic_angle_down)
                    }

                    GlideHelper.load(mContext, helper?.getView(R.id.mCoverIv), cover)
                    helper?.setText(R.id.mContentTv, title)
                    helper?.itemView?.setOnClickListener {
                        // The position is read at tap time, not at bind time, because expanding or
                        // collapsing earlier rows shifts this row.
                        helper.adapterPosition.let {
                            if (isExpanded) {
                                collapse(it)
                            } else {
                                expand(it)
                            }
                        }
                    }
                }
            }
            2 -> {
                with(item as TypesEntity) {
                    helper?.setText(R.id.mContentTv, title)
                    helper?.itemView?.setOnClickListener {
                        fragment.openWeb("http://www.app-site.example/mobileindex#/mobilearticle_app?article_id=$id")
                    }

                }
            }
        }
    }

    init {
        addItemType(0, R.layout.item_types_title)
        addItemType(1, R.layout.item_types_group)
        addItemType(2, R.layout.item_types_sub)
    }
}

/*
 * Handles a tag tap in a non-"screen" type row. It stores the position and value id in the
 * fragment's rangeIndex and range. It reloads page 1 only when the id differs from the stored one.
 */
package com.ralsavel.app.ui.main.classroom

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralsavel.app.data.entity.LiveParmentTypesEntity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class ClassRoomTypeTagClickListener(private val typeAdapter: ClassRoomTypeAdapter, val helper: BaseViewHolder?, private val parentItem: LiveParmentTypesEntity?,private val tagAdapter: ClassRoomTypeTagAdapter): TagFlowLayout.OnTagClickListener{

    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        // Unlike the grid listener, a null holder throws here instead of falling back to row 0.
        val adapterPosition = helper!!.adapterPosition
        val fragment = typeAdapter.fragment
        fragment.rangeIndex[adapterPosition] = position
        val itemId = parentItem?.value?.get(position)?.id ?: ""
        if (itemId == fragment.range[adapterPosition]) {
            // Tapping the already-selected tag marks it selected again without a request.
            tagAdapter.setSelectedList(position)
        } else {
            fragment.range[adapterPosition] = itemId
            fragment.index = 1
            // On a change, the highlight is not set here; it comes from rangeIndex when the row is
            // next bound.
            fragment.present.alLiveByTypes(fragment.index, fragment.searchWord, fragment.range[0],
                fragment.range[1], fragment.range[2])
        }
        // Returning true reports the click as handled.
        return true
    }

}

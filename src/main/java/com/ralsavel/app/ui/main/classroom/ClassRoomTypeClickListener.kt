/*
 * Handles a tap in the grid used by the "screen" row. It writes the tapped position and value id
 * into the fragment's rangeIndex and range at this row's position. When the id changes, it
 * highlights the tap and reloads page 1.
 */
package com.ralsavel.app.ui.main.classroom

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralsavel.app.data.entity.LiveParmentTypesEntity

class ClassRoomTypeClickListener(val typeAdapter: ClassRoomTypeAdapter, val helper: BaseViewHolder?, private val parentItem: LiveParmentTypesEntity?,private val valueAdapter: ClassRoomTypeValueAdapter): BaseQuickAdapter.OnItemClickListener{

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val adapterPosition = helper?.adapterPosition ?: 0
        val fragment = typeAdapter.fragment
        // The position is stored even when the id is unchanged.
        fragment.rangeIndex[adapterPosition] = position
        // A null value list gives an empty id, which means no filter.
        val itemId = parentItem?.value?.get(position)?.id ?: ""
        // Tapping the value that is already selected changes nothing else. For example, if range
        // holds "a" and the tapped value's id is "a", no highlight change or request follows.
        if (itemId != fragment.range[adapterPosition]) {
            valueAdapter.setSelected(position)
            fragment.range[adapterPosition] = itemId
            fragment.index = 1
            fragment.present.alLiveByTypes(fragment.index, fragment.searchWord, fragment.range[0],
                fragment.range[1], fragment.range[2])
        }
    }

}

/*
 * Lists the values of the "screen" type row, and colors the one at the selected position with a
 * highlight color, while all others get the default text color. The selection starts at 0, which
 * matches the default rangeIndex and the first value that updateTypes stores in range.
 */
package com.ralsavel.app.ui.main.classroom

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LiveParmentTypesEntity
import com.ralsavel.app.data.entity.LiveTypesValueEntity

class ClassRoomTypeValueAdapter(private val parentItem: LiveParmentTypesEntity?, layoutId: Int, data: List<LiveTypesValueEntity>?) : BaseQuickAdapter<LiveTypesValueEntity, BaseViewHolder>(layoutId, data) {

    private var mSelectPosition = 0

    override fun convert(helper: BaseViewHolder?, item: LiveTypesValueEntity?) {
        helper?.setText(R.id.tvTagName, item?.title)
        // The comparison uses the holder's adapter position, so a changed selection shows only
        // after the rows are rebound.
        if (mSelectPosition == helper?.adapterPosition) {
            helper?.setTextColor(R.id.tvTagName, Color.parseColor("#FF33AFA8"))
        } else {
            helper?.setTextColor(R.id.tvTagName, Color.parseColor("#FF2D2D2D"))
        }
    }

    fun setSelected(position: Int) {
        mSelectPosition = position
        // Rebinds every row, so the old highlight is cleared and the new one is drawn in one pass.
        notifyDataSetChanged()
    }

}

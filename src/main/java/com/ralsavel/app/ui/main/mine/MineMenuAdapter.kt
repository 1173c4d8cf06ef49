/*
 * Binds each MineMenuEntity row of the profile menu, setting its icon from resId and its title
 * text, in the row layout the caller passes in.
 */
package com.ralsavel.app.ui.main.mine

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.MineMenuEntity

class MineMenuAdapter(layoutResId: Int) :
    BaseQuickAdapter<MineMenuEntity, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder?, item: MineMenuEntity?) {
        item?.resId?.let {
            helper?.setImageResource(R.id.mIconIv, it)
        }
        helper?.setText(R.id.mContentTv, item?.title)
    }
}

/*
 * Renders each type row in one of two layouts chosen by keyEng. The "screen" row shows its values
 * in a single-line grid with no key label. Other rows show a key label and a TagFlowLayout. Each
 * bind creates a new value adapter and click listener. Each bind also restores the highlight from
 * fragment.rangeIndex at the row's adapter position, so the selection survives recycling.
 */
package com.ralsavel.app.ui.main.classroom

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LiveParmentTypesEntity
import com.zhy.view.flowlayout.TagFlowLayout

class ClassRoomTypeAdapter(val fragment: ClassRoomFragment, layoutId: Int) : BaseQuickAdapter<LiveParmentTypesEntity, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder?, item: LiveParmentTypesEntity?) {

        // Only the first row hides the divider.
        if (helper?.adapterPosition == 0) {
            helper.setGone(R.id.mLineView, false)
        } else {
            helper?.setGone(R.id.mLineView, true)
        }

        if ("screen" == item?.keyEng) {
            helper?.setGone(R.id.mKeyTv, false)
            helper?.setGone(R.id.flowLayout, false)
            helper?.setGone(R.id.recyclerView, true)

            val mRv: RecyclerView? = helper?.getView(R.id.recyclerView)
            // The list is passed directly, so the grid holds the same value objects as the type
            // entity.
            val typeValueAdapter = ClassRoomTypeValueAdapter(item,R.layout.item_live_type_tag2, item?.value)
            typeValueAdapter.setOnItemClickListener(ClassRoomTypeClickListener(this,helper, item, typeValueAdapter))
            // One column per value keeps every value on a single line; for example, 4 values give
            // 4 columns. Zero values still get one column, as GridLayoutManager needs at least one.
            mRv?.layoutManager = GridLayoutManager(mContext, maxOf(1, item?.value?.size?:0))
            mRv?.adapter = typeValueAdapter


            // This position indexes the fragment's three-slot rangeIndex, so only rows 0 to 2 are
            // supported.
            val adapterPosition = helper?.adapterPosition?:0
            var index = fragment.rangeIndex[adapterPosition]

            typeValueAdapter.setSelected(index)

        } else {
            helper?.setGone(R.id.mKeyTv, true)
            helper?.setGone(R.id.flowLayout, true)
            helper?.setGone(R.id.recyclerView, false)
            // The label is the key followed by a full-width colon.
            helper?.setText(R.id.mKeyTv, "${item?.key}：")

            val mTabFlow: TagFlowLayout? = helper?.getView(R.id.flowLayout)
            val tagAdapter = ClassRoomTypeTagAdapter(this,mTabFlow, item, item?.value)
            mTabFlow?.setOnTagClickListener(ClassRoomTypeTagClickListener(this,helper,item,tagAdapter))
            val adapterPosition = helper?.adapterPosition?:0
            // The saved position is passed before the adapter is attached, so the restored tag is
            // the one shown.
            tagAdapter.setSelectedList(this.fragment.rangeIndex[adapterPosition])
            mTabFlow?.adapter = tagAdapter

        }
    }

}

/*
 * Supplies the TagFlowLayout views for a non-"screen" type row, one inflated TextView per value
 * showing its title.
 */
package com.ralsavel.app.ui.main.classroom

import android.view.View
import android.widget.TextView
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LiveParmentTypesEntity
import com.ralsavel.app.data.entity.LiveTypesValueEntity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ClassRoomTypeTagAdapter(private val typeAdapter: ClassRoomTypeAdapter,private val flowLayout: TagFlowLayout?,private val parentItem: LiveParmentTypesEntity?,data: List<LiveTypesValueEntity>?) : TagAdapter<LiveTypesValueEntity>(data) {
    override fun getView(parent: FlowLayout?, position: Int, t: LiveTypesValueEntity?): View {
        // Inflates against the flow layout for its layout params, but does not attach, because the
        // layout adds the returned view itself.
        val tagView = typeAdapter.fragment.layoutInflater.inflate(R.layout.item_live_type_tag, flowLayout, false) as TextView
        // A null title shows an empty tag.
        tagView.text = t?.title?:""
        return tagView
    }

}

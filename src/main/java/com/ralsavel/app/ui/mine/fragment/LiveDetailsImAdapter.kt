/*
 * Binds each top-level message row: avatar, name, text, time, reply count and like count, with a
 * like icon chosen by goodbool. The like and reply views are registered as child clicks, and the
 * owning fragment's listener handles them. Every bind also builds a new inner adapter that lists
 * the row's children replies. Tapping the reply view of a child opens the reply screen for that
 * child.
 */
package com.ralsavel.app.ui.mine.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.Children
import com.ralsavel.app.data.entity.LiveDetailsImEntity
import com.ralsavel.app.ui.mine.LiveImReplyActivity
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.openActivity

/**
 * The fragment supplies the context for the nested lists and opens the reply screen for child
 * taps.
 */
class LiveDetailsImAdapter(private val fragment: LiveDetails3Fragment, layout: Int) :
        BaseQuickAdapter<LiveDetailsImEntity, BaseViewHolder>(layout) {

    override fun convert(helper: BaseViewHolder?, item: LiveDetailsImEntity?) {
        GlideHelper.setHead(mContext, helper?.getView<ImageView>(R.id.mHeadImg), item?.byDoctor__photo)
        helper?.setText(R.id.mNameTv, item?.byDoctor__userName)
        helper?.setText(R.id.mMessageTv, item?.content)
        helper?.setText(R.id.mTimeTv, item?.createTime)
        helper?.setText(R.id.mHuifuTv, item?.commentNums.toString())
        helper?.setText(R.id.mDianZanTv, item?.good.toString())
        val tvDz = helper?.getView<TextView>(R.id.mDianZanTv)
        // A null item falls through to the not-liked icon.
        if (item != null && item.goodbool) {
            val drawable = mContext.resources.getDrawable(R.mipmap.ic_live_dianzan1)
            // setCompoundDrawables needs explicit bounds to draw, so they are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvDz?.setCompoundDrawables(drawable, null, null, null)
        } else {
            val drawable = mContext.resources.getDrawable(R.mipmap.ic_live_dianzan)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvDz?.setCompoundDrawables(drawable, null, null, null)
        }
        // These two ids are the only views that trigger the fragment's child-click listener.
        helper?.addOnClickListener(R.id.mDianZanTv)?.addOnClickListener(R.id.mHuifuTv)
        // Starts from the row's children. BaseQuickAdapter turns null data into an empty list, so
        // a row with no replies shows nothing.
        val subAdapter = object : BaseQuickAdapter<Children, BaseViewHolder>(R.layout.item_live_details_im_sub, item?.children) {
            override fun convert(helper: BaseViewHolder?, item: Children?) {
                GlideHelper.setHead(mContext, helper?.getView<ImageView>(R.id.mHeadImg), item?.byDoctor__photo)
                helper?.setText(R.id.mNameTv, item?.byDoctor__userName)
                helper?.setText(R.id.mMessageTv, item?.content)
                helper?.setText(R.id.mTimeTv, item?.createTime)
                helper?.setText(R.id.mReplayNameTv, item?.byReplaytips__byDoctor__userName)
                helper?.addOnClickListener(R.id.mHuifuTv)
            }
        }
        val rvSub = helper?.getView<RecyclerView>(R.id.mReplayRv)
        rvSub?.layoutManager = LinearLayoutManager(fragment.activity)
        rvSub?.adapter = subAdapter
        // A child reply passes only lid, set to the child's id. Unlike the top-level reply, it
        // passes no type.
        subAdapter.setOnItemChildClickListener { adapter, view, position ->
            val entity = adapter.getItem(position) as Children
            val bundle = Bundle().apply {
                putString("lid", entity.id)
            }
            fragment.openActivity(LiveImReplyActivity::class.java, bundle)
        }
    }

}

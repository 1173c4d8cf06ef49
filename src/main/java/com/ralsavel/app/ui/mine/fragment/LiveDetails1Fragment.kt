/*
 * Shows one live session's details and a list of its other sessions, both taken from a
 * LiveDetailsEvent posted on the Rx bus rather than fetched here. It subscribes in onCreate and
 * unregisters in onDestroy, so events can arrive before or after the view exists. The latest
 * entity is stored in mEntity. updateUi draws it from both the event handler and initView, so
 * whichever happens second paints the screen. Tapping an entry in the list opens the details
 * screen for that session's id.
 */
package com.ralsavel.app.ui.mine.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LiveDetailsEntity
import com.ralsavel.app.data.entity.Other
import com.ralsavel.app.event.LiveDetailsEvent
import com.ralsavel.app.mvp.BaseFragment
import com.ralsavel.app.ui.mine.LiveDetailsActivity
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.openActivity

import kotlinx.android.synthetic.main.fragment_live_details_1.*

import rx.functions.Action1

class LiveDetails1Fragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_live_details_1

    override fun onLazyLoad() {

    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.unregister(this)
    }

    private var mEntity: LiveDetailsEntity? = null

    /**
     * Rows for other sessions always hide the live label.
     */
    private val mAdapter = object : BaseQuickAdapter<Other, BaseViewHolder>(R.layout.item_course) {
        override fun convert(helper: BaseViewHolder?, item: Other?) {
            GlideHelper.load(mContext, helper?.getView(R.id.mIconIv), item?.cover, 6)
            GlideHelper.setHead(mContext, helper?.getView(R.id.mHeadIv), item?.byDoctor__photo)
            helper?.setText(R.id.mTitleTv, item?.title)
            helper?.setText(R.id.mNameTv, item?.byDoctor__userName)
            helper?.setText(R.id.mTimeTv, item?.liveTime)
            helper?.setText(R.id.mDepartTv, item?.byDoctor__hospital)
            helper?.setGone(R.id.mLiveTv, false)
        }
    }

    override fun initView() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as Other
            openActivity(LiveDetailsActivity::class.java, Bundle().apply {
                putString("lid", item.id)
            })
        }
        // mOtherRv and the text views come from the layout's synthetic bindings, which is why they
        // are only touched once the view exists.
        mOtherRv.layoutManager = LinearLayoutManager(activity)
        mOtherRv.adapter = mAdapter
        // Draws an entity that arrived before the view was created.
        updateUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing in onCreate rather than initView catches events sent before the view is
        // built. registerInBus ties the subscription to this fragment, so Bus.unregister in
        // onDestroy ends it.
        val subscription = Bus.observe<LiveDetailsEvent>().subscribe(object : Action1<LiveDetailsEvent> {
            override fun call(t: LiveDetailsEvent) {
                mEntity = t.entity
                updateUi()
            }
        })
        subscription.registerInBus(this)
    }

    private fun updateUi() {
        // Until an event has delivered an entity there is nothing to draw.
        val entity = mEntity ?: return
        // An event that comes while there is no view is kept in mEntity for initView to draw.
        if (view == null) return
        mNameTv.text = entity.byDoctor__userName
        // The department line joins hospital, department and title with single spaces.
        mDepartmentTv.text = entity.byDoctor__hospital + " " + entity.byDoctor__department + " " + entity.byDoctor__title
        mTitleTv.text = entity.title
        mTimeTv.text = entity.liveTime
        mDescTv.text = entity.produce
        // Replaces the whole list with the entity's other sessions each time an event comes.
        mAdapter.setNewData(entity.others)
    }
}

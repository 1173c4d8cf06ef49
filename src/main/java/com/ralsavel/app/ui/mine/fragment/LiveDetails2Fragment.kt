/*
 * Shows a teacher's card for a live session: photo, name, hospital, department, title and intro,
 * taken from entities sent on the RxBus as LiveDetailsEvent. The subscription opens in onCreate
 * and closes in onDestroy. Each event replaces the kept entity and redraws it, and initView draws
 * any entity that arrived before the view existed.
 */
package com.ralsavel.app.ui.mine.fragment

import android.os.Bundle
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LiveDetailsEntity
import com.ralsavel.app.event.LiveDetailsEvent
import com.ralsavel.app.mvp.BaseFragment
import com.ralsavel.app.ui.mine.TeacherInfoActivity
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.openActivity
import kotlinx.android.synthetic.main.fragment_live_details_2.*

class LiveDetails2Fragment : BaseFragment() {
    // Newest entity from the bus. It is null until the first event, and it outlives the view so it
    // can be drawn again.
    private var mEntity: LiveDetailsEntity? = null

    override fun initView() {
        updateUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the subscription tied to this fragment by registerInBus.
        Bus.unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subscribing before any view exists lets early events still be kept.
        Bus.bus.ofType(LiveDetailsEvent::class.java).apply {
            subscribe {
                mEntity = it.entity
                updateUi()
            }.registerInBus(this@LiveDetails2Fragment)
        }
    }

    private fun updateUi() {
        // Does nothing until the first LiveDetailsEvent sets mEntity, nor while there is no view;
        // initView draws the kept entity then.
        if (view == null) return
        mEntity?.let { entity ->
            GlideHelper.setHead(activity, mHeadIv, entity.byDoctor__photo)
            mNameTv.text = entity.byDoctor__userName
            mDepartmentTv.text =
                "${entity.byDoctor__hospital} ${entity.byDoctor__department} ${entity.byDoctor__title}"
            mDescTv.text = entity.byDoctor__produce
            // The listener is reset on each redraw, so it carries the newest entity's id.
            mInfoLayout.setOnClickListener {
                openActivity(TeacherInfoActivity::class.java, Bundle().apply {
                    putString("doctorId", entity.byDoctor__id)
                })
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_details_2
    }

    override fun onLazyLoad() {

    }
}

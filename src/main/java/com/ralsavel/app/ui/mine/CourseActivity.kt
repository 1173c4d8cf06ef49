/*
 * Shows a pull-to-refresh list of courses in one of two modes, chosen by the boolean extra
 * "appion". The flag sets the title and picks whether the presenter's myAppion or mySpeak loads
 * the data, both at start and on every swipe. The presenter answers through updateUi or showError,
 * and tapping a row routes by the item's liveStatus and serial.
 */
package com.ralsavel.app.ui.mine

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.CourseEntity
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.mine.CoursePresent
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.LessonHelper
import com.ralsavel.app.utils.openActivity

class CourseActivity : BaseMvpActivity<CoursePresent>() {
    /**
     * Read once in initView and false when the extra is absent; the same value drives the first
     * load and every refresh.
     */
    private var isAppion: Boolean = false

    override fun createPresent(): CoursePresent {
        return CoursePresent()
    }
    init {
        mPresent.attachView(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    /**
     * Binds each row's cover (GlideHelper gets 6 as its last argument), speaker photo, title,
     * speaker name, time and hospital.
     */
    private val mAdapter: BaseQuickAdapter<CourseEntity, BaseViewHolder>
            = object : BaseQuickAdapter<CourseEntity, BaseViewHolder>(R.layout.item_course) {
        override fun convert(helper: BaseViewHolder?, item: CourseEntity?) {
            GlideHelper.load(mContext, helper?.getView<ImageView>(R.id.mIconIv), item?.cover, 6)
            GlideHelper.setHead(mContext, helper?.getView<ImageView>(R.id.mHeadIv), item?.byDoctor__photo)
            helper?.setText(R.id.mTitleTv, item?.title)
            helper?.setText(R.id.mNameTv, item?.byDoctor__userName)
            helper?.setText(R.id.mTimeTv, item?.liveTime2)
            helper?.setText(R.id.mContentTv, item?.byDoctor__hospital)
            // The live label is visible only when liveStatus is 1 and gone for any other status.
            helper?.setGone(R.id.mLiveTv, item?.liveStatus == 1)
        }
    }

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        isAppion = intent?.extras?.getBoolean("appion") ?: false
        if (isAppion) {
            findViewById<QMUITopBarLayout>(R.id.barLayout).setTitle("预约课程")
        } else {
            findViewById<QMUITopBarLayout>(R.id.barLayout).setTitle("主讲课程")
        }
        findViewById<QMUITopBarLayout>(R.id.barLayout).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<SwipeRefreshLayout>(R.id.mRefresh).setOnRefreshListener {
            if (isAppion) {
                mPresent.myAppion()
            } else {
                mPresent.mySpeak()
            }
        }
        // Status 1 with a nonzero serial opens the lesson, and status 2 with a nonzero serial
        // plays the recording from backUrl. Every other case, serial 0 included, opens
        // LiveDetailsActivity with the item id under "lid"; for example, status 2 with serial 0
        // goes to the details screen.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter?.getItem(position) as CourseEntity
            if (item.liveStatus == 1) {
                if (item.serial != 0L) {
                    LessonHelper.openLesson(this, item.serial)
                } else {
                    val bundle = Bundle()
                    bundle.putString("lid", item.id)
                    openActivity(LiveDetailsActivity::class.java, bundle)
                }
            } else if (item.liveStatus == 2) {
                if (item.serial != 0L) {
                    LessonHelper.playBlackRoom(this, item.backUrl, item.serial, item.recordtitle)
                } else {
                    val bundle = Bundle()
                    bundle.putString("lid", item.id)
                    openActivity(LiveDetailsActivity::class.java, bundle)
                }
            } else {
                val bundle = Bundle()
                bundle.putString("lid", item.id)
                openActivity(LiveDetailsActivity::class.java, bundle)
            }
        }
        // The placeholder is added to the list's parent so it shows whenever the adapter holds no
        // rows.
        mAdapter.setEmptyView(R.layout.layout_default_empty_class, findViewById<RecyclerView>(R.id.mListRv).parent as ViewGroup)
        findViewById<RecyclerView>(R.id.mListRv).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.mListRv).adapter = mAdapter
        if (isAppion) {
            mPresent.myAppion()
        } else {
            mPresent.mySpeak()
        }
    }

    /**
     * setNewData replaces the whole list rather than appending, so a refresh never duplicates
     * rows.
     */
    fun updateUi(data: List<CourseEntity>) {
        findViewById<SwipeRefreshLayout>(R.id.mRefresh).isRefreshing = false
        mAdapter.setNewData(data)
    }

    /**
     * Only stops the spinner and leaves the rows already shown in place.
     */
    fun showError() {
        findViewById<SwipeRefreshLayout>(R.id.mRefresh).isRefreshing = false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recyclerview
    }
}

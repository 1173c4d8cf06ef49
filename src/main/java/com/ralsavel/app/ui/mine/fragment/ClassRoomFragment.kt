/*
 * Shows the user's collected live sessions as a paged two-column grid with pull-to-refresh and
 * load-more, requesting pages from ClassRoomPresent by page number. The index field is shared by
 * refresh, lazy load, load-more and the error handler: the first two reset it to 1, load-more
 * raises it before asking, and showError lowers it again when a later page fails. updateUi applies
 * a returned page, either replacing or extending the list. Tapping an item opens a lesson, a
 * playback, or the live details screen, chosen by the item's status and serial.
 */
package com.ralsavel.app.ui.mine.fragment

import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.CollectionLiveEntity
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.mvp.BaseMvpTwoFragment
import com.ralsavel.app.present.mine.ClassRoomPresent
import com.ralsavel.app.ui.mine.LiveDetailsActivity
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.LessonHelper
import com.ralsavel.app.utils.openActivity

class ClassRoomFragment : BaseMvpTwoFragment<ClassRoomPresent>() {

    override fun createPresent(): ClassRoomPresent = ClassRoomPresent()

    /**
     * The presenter is attached as soon as the fragment is built, before any view exists, and
     * onDestroy detaches it, so the pairing spans the fragment's lifetime rather than its view's.
     */
    init {
        mPresent.attachView(this)
    }

    private var mRefresh: SwipeRefreshLayout? = null
    private var mListRv: RecyclerView? = null

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    /**
     * Page number of the latest request; 1 means the first page.
     */
    private var index = 1

    private val mAdapter = object : BaseQuickAdapter<CollectionLiveEntity, BaseViewHolder>(R.layout.item_classroom) {
        override fun convert(helper: BaseViewHolder?, item: CollectionLiveEntity?) {
            GlideHelper.load(mContext, helper?.getView(R.id.mIconIv), item?.byLive__cover, 10)
            helper?.setText(R.id.mTitleTv, item?.byLive__title)
            // setGone shows the live label only when status is 2 and hides it otherwise.
            helper?.setGone(R.id.mLiveTv, item?.byLive__status == 2)
        }

    }

    override fun initView() {
        mRefresh = mRootView?.findViewById(R.id.mRefresh)
        mListRv = mRootView?.findViewById(R.id.mListRv)
        mRefresh?.setOnRefreshListener { ->
            index = 1
            mPresent.myCollectLive(index)
        }
        // Raises the page before asking, so after page 2 has loaded, reaching the end of the list
        // requests page 3.
        mAdapter.setOnLoadMoreListener({ ->
            index++
            mPresent.myCollectLive(index)
        }, mListRv)
        // Status 2 with a nonzero serial opens the lesson, status 3 with a nonzero serial plays
        // the recording with its back URL and record title, and every other case, including a
        // serial of 0, opens the details screen by live id.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as CollectionLiveEntity
            if (item.byLive__status == 2) {
                if (item.serial != 0L) {
                    LessonHelper.openLesson(activity, item.serial)
                } else {
                    openActivity(LiveDetailsActivity::class.java, Bundle().apply {
                        putString("lid", item.byLive__id)
                    })
                }
            } else if (item.byLive__status == 3) {
                if (item.serial != 0L) {
                    LessonHelper.playBlackRoom(activity, item.backUrl, item.serial, item.recordtitle)
                } else {
                    openActivity(LiveDetailsActivity::class.java, Bundle().apply {
                        putString("lid", item.byLive__id)
                    })
                }
            } else {
                openActivity(LiveDetailsActivity::class.java, Bundle().apply {
                    putString("lid", item.byLive__id)
                })
            }
        }
        // The empty view goes into the list's parent, so mListRv must exist in the layout and sit
        // inside a ViewGroup.
        mAdapter.setEmptyView(R.layout.layout_default_empty_class, mListRv?.parent as ViewGroup)
        mListRv?.layoutManager = GridLayoutManager(activity, 2)
        mListRv?.adapter = mAdapter
    }

    override fun onLazyLoad() {
        index = 1
        mPresent.myCollectLive(index)
    }

    override fun getLayoutId(): Int = R.layout.fragment_recyclerview10

    /**
     * A first page replaces the list and stops the refresh spinner; later pages are appended. A
     * page shorter than pageSize ends load-more, e.g. pageSize 10 with 7 items returned.
     */
    fun updateUi(data: PageEntity<CollectionLiveEntity>) {
        if (data.current == 1) {
            mRefresh?.isRefreshing = false
            mAdapter.setNewData(data.list)
        } else {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.list)
        }
        if (data.list.size < data.pageSize) {
            mAdapter.loadMoreEnd()
        }
    }

    /**
     * A first-page failure only stops the spinner and leaves the shown list as it was.
     */
    fun showError() {
        if (index == 1) {
            mRefresh?.isRefreshing = false
        } else {
            // the failed page is requested again on retry
            index--
            mAdapter.loadMoreFail()
        }
    }
}

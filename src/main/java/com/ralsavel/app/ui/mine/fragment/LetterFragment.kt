/*
 * Lists the user's private letters in a single column, with each row showing the sender's photo,
 * name, time and content, and with pull-to-refresh and load-more paging through LetterPresent. The
 * index field carries the page number between refresh, load-more and the error handler. Refresh
 * resets it to 1, load-more raises it before the request, and showError lowers it when a later
 * page fails. Tapping a row opens the letter screen for that row's recipient id.
 */
package com.ralsavel.app.ui.mine.fragment

import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LetterEntity
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.mvp.BaseMvpTwoFragment
import com.ralsavel.app.present.mine.LetterPresent
import com.ralsavel.app.ui.mine.LetterActivity
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.openActivity

class LetterFragment : BaseMvpTwoFragment<LetterPresent>() {

    override fun createPresent(): LetterPresent = LetterPresent()

    private var mRefresh: SwipeRefreshLayout? = null
    private var mListRv: RecyclerView? = null

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    /**
     * Requests whatever page index holds, without resetting it; on first load that is 1.
     */
    override fun onLazyLoad() {
        mPresent.allPreivateLetter(index)
    }
    private var index = 1

    /**
     * Attaches at construction and detaches in onDestroy, so the presenter holds the fragment for
     * its whole lifetime.
     */
    init {
        mPresent.attachView(this)
    }

    private val mAdapter = object : BaseQuickAdapter<LetterEntity, BaseViewHolder>(R.layout.item_letter) {
        override fun convert(helper: BaseViewHolder?, item: LetterEntity?) {
            GlideHelper.setHead(context, helper?.getView(R.id.mHeadIv), item?.sendDoctor__photo)
            helper?.setText(R.id.mNameTv, item?.sendDoctor__userName)
            helper?.setText(R.id.mTimeTv, item?.createTime)
            helper?.setText(R.id.mContentTv, item?.content)
        }
    }

    override fun initView() {
        mRefresh = mRootView?.findViewById(R.id.mRefresh)
        mListRv = mRootView?.findViewById(R.id.mListRv)
        mRefresh?.setOnRefreshListener { ->
            index = 1
            mPresent.allPreivateLetter(index)
        }
        // Raises the page before asking, so after page 1 the next scroll to the end requests page
        // 2.
        mAdapter.setOnLoadMoreListener({ ->
            index++
            mPresent.allPreivateLetter(index)
        }, mListRv)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as LetterEntity
            openActivity(LetterActivity::class.java, Bundle().apply {
                // The screen is keyed by the recipient's id under "pid", not by the sender's.
                putString("pid", item.toDoctor__id)
            })
        }
        // Needs mListRv to be in the layout with a ViewGroup parent to host the empty view.
        mAdapter.setEmptyView(R.layout.layout_default_empty_data, mListRv?.parent as ViewGroup)
        mListRv?.layoutManager = LinearLayoutManager(activity)
        mListRv?.adapter = mAdapter
    }

    override fun getLayoutId(): Int = R.layout.fragment_recyclerview

    /**
     * Page 1 replaces the list and stops the spinner, while later pages are appended; a short
     * page, such as 4 items when pageSize is 10, marks the end of paging.
     */
    fun updateUi(data: PageEntity<LetterEntity>) {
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
     * Only a first-page failure keeps index at 1, and then it just stops the spinner.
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

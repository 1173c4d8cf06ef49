/*
 * Shows the list of posts page by page, with pull-to-refresh and load-more. The index field holds
 * the page last requested: refresh resets it to 1, load-more adds one, and both pass it to the
 * presenter's myTips. updateUi merges a returned page into the adapter, and showError stops the
 * matching spinner. The presenter is attached at construction and detached in onDestroy.
 */
package com.ralsavel.app.ui.mine

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.data.entity.PostEntity
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.mine.MyPostPresent
import com.ralsavel.app.utils.openWeb
import kotlinx.android.synthetic.main.activity_recyclerview.*

class MyPostActivity : BaseMvpActivity<MyPostPresent>() {

    private var index: Int = 1

    init {
        mPresent.attachView(this)
    }

    override fun createPresent(): MyPostPresent {
        return MyPostPresent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("我的帖子")
        barLayout.addLeftBackImageButton().setOnClickListener { finish() }
        mRefresh.setOnRefreshListener {
            // The reset comes before the request, so the next load-more goes on from page 2 and
            // not from the last page reached.
            index = 1
            mPresent.myTips(index)
        }
        mAdapter.setOnLoadMoreListener({
            index++
            mPresent.myTips(index)
        }, mListRv)
        // The listener ignores which item was tapped, so every row opens the same fixed web page.
        mAdapter.setOnItemClickListener { _, _, _ ->
            openWeb(
                "http://www.vendor.example/bbs/home.php?mod=space&do=thread&view=me&mobile=2"
            )
        }
        mAdapter.setEmptyView(R.layout.layout_default_empty_data, mListRv.parent as ViewGroup)
        mListRv.layoutManager = LinearLayoutManager(activity)
        mListRv.adapter = mAdapter
        mPresent.myTips(index)
    }

    fun updateUi(data: PageEntity<PostEntity>) {
        // Page 1 replaces the list and ends a refresh; any other page is appended and ends the
        // load-more spinner.
        if (data.current == 1) {
            mRefresh.isRefreshing = false
            mAdapter.setNewData(data.list)
        } else {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.list)
        }
        // A short page means there is no more data. With pageSize 10, a page of 7 items turns
        // load-more off, while a full page of 10 leaves it on.
        if (data.list.size < data.pageSize) mAdapter.loadMoreEnd()
    }

    fun showError() {
        // index still holds the page that failed, so 1 means the failure came from a refresh or
        // from the first load.
        if (index == 1) {
            mRefresh.isRefreshing = false
        } else {
            // the failed page is requested again on retry
            index--
            mAdapter.loadMoreFail()
        }
    }

    private val mAdapter = object :
        BaseQuickAdapter<PostEntity, BaseViewHolder>(R.layout.item_post) {
        override fun convert(helper: BaseViewHolder?, item: PostEntity?) {
            helper?.setText(R.id.mTimeTv, item?.createTime)
            helper?.setText(R.id.mContentTv, item?.title)
        }
    }


    override fun getLayoutId() = R.layout.activity_recyclerview
}

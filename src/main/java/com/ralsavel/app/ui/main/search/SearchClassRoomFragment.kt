/*
 * Shows live classroom results for the current search word in a two-column grid, with
 * pull-to-refresh and load-more paging. A SearchEvent from the bus stores the word and restarts at
 * page 1 through the presenter; refresh and load-more reuse the stored word. index holds the page
 * last requested. updateUi chooses between replacing and appending by the page number in the
 * response, and showError steps index back after a failed later page.
 */
package com.ralsavel.app.ui.main.search

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.data.entity.SearchLiveEntity
import com.ralsavel.app.event.SearchEvent
import com.ralsavel.app.mvp.BaseMvpFragment
import com.ralsavel.app.present.main.SearchClassRoomPresent
import com.ralsavel.app.ui.mine.LiveDetailsActivity
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.openActivity

import kotlinx.android.synthetic.main.fragment_recyclerview.*

class SearchClassRoomFragment : BaseMvpFragment<SearchClassRoomPresent>() {
    init {
        mPresent.attachView(this)
    }

    private var searchWord = ""
    private var index = 1
    private val mAdapter = object :
        BaseQuickAdapter<SearchLiveEntity, BaseViewHolder>(R.layout.item_classroom) {
        override fun convert(helper: BaseViewHolder?, item: SearchLiveEntity?) {
            GlideHelper.load(mContext, helper?.getView<ImageView>(R.id.mIconIv), item?.cover, 10)
            helper?.setText(R.id.mNameTv, item?.title)
        }
    }

    override fun createPresent(): SearchClassRoomPresent {
        return SearchClassRoomPresent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
        // Ends the subscription made in onCreate, so search events no longer reach this fragment
        // after it is destroyed.
        Bus.unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A new search resets paging to page 1 and shows the spinner while that page loads.
        Bus.observe<SearchEvent>().subscribe {
            searchWord = it.search
            index = 1
            mPresent.allive_bytypes_page(searchWord, index)
            mRefresh.isRefreshing = true
        }.registerInBus(this)
    }

    override fun initView() {
        mRefresh.setOnRefreshListener {
            index = 1
            mPresent.allive_bytypes_page(searchWord, index)
        }
        mAdapter.setOnLoadMoreListener({
            // index is raised before the request, so it always names the page in flight.
            index++
            mPresent.allive_bytypes_page(searchWord, index)
        }, mListRv)
        mAdapter.setOnItemClickListener { adapter, _, positon ->
            val item = adapter.getItem(positon) as SearchLiveEntity
            val argument = Bundle()
            // Passes the item id to the live detail screen under the "lid" key.
            argument.putString("lid", item.id)
            openActivity(LiveDetailsActivity::class.java, argument)
        }
        mAdapter.setEmptyView(R.layout.layout_default_empty_class, mListRv.parent as ViewGroup)
        mListRv.layoutManager = GridLayoutManager(activity, 2)
        mListRv.adapter = mAdapter
    }

    fun updateUi(data: PageEntity<SearchLiveEntity>) {
        // A first page replaces the list and stops the refresh spinner. A later page is appended
        // and ends the load-more footer.
        if (data.current == 1) {
            mRefresh.isRefreshing = false
            mAdapter.setNewData(data.list)
        } else {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.list)
        }
        // A short page marks the end. With pageSize 10, a page of 4 items is shown and no further
        // load-more is triggered.
        if (data.list.size < data.pageSize) {
            mAdapter.loadMoreEnd()
        }
    }

    fun showError() {
        // A failed first page only stops the spinner and leaves the list already shown in place.
        if (index == 1) {
            mRefresh.isRefreshing = false
        } else {
            // the failed page is requested again on retry
            index--
            mAdapter.loadMoreFail()
        }
    }

    override fun onLazyLoad() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recyclerview
    }

}

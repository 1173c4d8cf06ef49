/*
 * Shows article results for the current search word as a single-column list with pull-to-refresh.
 * A SearchEvent from the bus stores the word and asks the presenter for results, and a refresh
 * repeats that request with the stored word. index is only ever set to 1, so every request asks
 * for page 1 and updateUi replaces the whole list.
 */
package com.ralsavel.app.ui.main.search

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.SearchSortEntity
import com.ralsavel.app.event.SearchEvent
import com.ralsavel.app.mvp.BaseMvpFragment
import com.ralsavel.app.present.main.SearchLorePresent
import com.ralsavel.app.utils.openWeb

import kotlinx.android.synthetic.main.fragment_collect_lore.*

class SearchLoreFragment : BaseMvpFragment<SearchLorePresent>() {
    init {
        mPresent.attachView(this)
    }

    private var searchWord = ""
    private var index = 1
    private val mAdapter = object :
        BaseQuickAdapter<SearchSortEntity, BaseViewHolder>(R.layout.item_lore) {
        override fun convert(helper: BaseViewHolder?, item: SearchSortEntity?) {
            helper?.setText(R.id.mNameTv, item?.title)
        }
    }

    override fun createPresent(): SearchLorePresent {
        return SearchLorePresent()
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

        Bus.observe<SearchEvent>().subscribe {
            searchWord = it.search
            index = 1
            mPresent.getarticle_byword(searchWord, index)
            // The spinner stays on until updateUi or showError turns it off.
            mRefresh.isRefreshing = true
        }.registerInBus(this)
    }

    override fun initView() {
        mRefresh.setOnRefreshListener {
            index = 1
            mPresent.getarticle_byword(searchWord, index)
        }
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as SearchSortEntity
            // Opens a web page whose query carries the article id.
            openWeb("http://www.sitehost.example/mobileindex#/mobilearticle_app?article_id=" + item.id)
        }
        mListRv.layoutManager = LinearLayoutManager(activity)
        mListRv.adapter = mAdapter
    }

    fun updateUi(data: List<SearchSortEntity>) {
        mRefresh.isRefreshing = false
        // setNewData drops earlier results, so a search that returns an empty list clears the
        // screen.
        mAdapter.setNewData(data)
    }

    fun showError() {
        mRefresh.isRefreshing = false
    }

    override fun onLazyLoad() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collect_lore
    }

}

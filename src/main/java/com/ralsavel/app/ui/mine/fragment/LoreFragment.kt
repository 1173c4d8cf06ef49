/*
 * Shows a paged list of saved articles with pull-to-refresh and load-more, and opens an article
 * page when a row is tapped. Pages are requested by number through myCollectPage on the presenter.
 * The presenter answers through updateUi on success or showError on failure. The index field holds
 * the page last requested and is shared by refresh, load-more, lazy load and the error path, so
 * each answer must belong to the request just made.
 */
package com.ralsavel.app.ui.mine.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.CollectionSortEntity
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.mvp.BaseMvpTwoFragment
import com.ralsavel.app.present.mine.LorePresent
import com.ralsavel.app.utils.openWeb
import android.view.ViewGroup

/**
 * 说明:我的收藏-文章
 */
class LoreFragment : BaseMvpTwoFragment<LorePresent>() {


    private var mRefresh: SwipeRefreshLayout? = null

    private var mListRv: RecyclerView? = null

    init {
        mPresent.attachView(this)
    }

    private var index = 1
    /**
     * Each row shows only the item's title, and a null item leaves the text null.
     */
    private val mAdapter = object : BaseQuickAdapter<CollectionSortEntity, BaseViewHolder>(R.layout.item_lore) {
        override fun convert(helper: BaseViewHolder?, item: CollectionSortEntity?) {
            helper?.setText(R.id.mTitleTv, item?.title)
        }
    }

    override fun createPresent(): LorePresent {
        return LorePresent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    override fun initView() {
        mRefresh = mRootView?.findViewById(R.id.mRefresh)
        mListRv = mRootView?.findViewById(R.id.mListRv)

        mRefresh?.setOnRefreshListener {
            index = 1
            mPresent.myCollectPage(index)
        }

        // Load-more increments index before it requests, so after pages 1 and 2 are shown the next
        // call asks for page 3.
        mAdapter.setOnLoadMoreListener({
            index++
            mPresent.myCollectPage(index)
        },mListRv)

        mAdapter.setOnItemClickListener { adapter, view, position ->
            var entity=adapter.getItem(position) as CollectionSortEntity
            // Builds the page address by appending the tapped item's id, then hands it to openWeb.
            openWeb("http://app.example/mobileindex#/mobilearticle_app?article_id="+entity.id)
        }

        mAdapter.setEmptyView(R.layout.layout_default_empty_data,mListRv?.parent as ViewGroup)

        mListRv?.layoutManager = LinearLayoutManager(activity)
        mListRv?.adapter = mAdapter
    }

    override fun onLazyLoad() {
       // Uses index as it stands instead of resetting it, so this asks for page 1 only while no
       // other request has changed index.
       mPresent.myCollectPage(index)
    }


    fun updateUi(data: PageEntity<CollectionSortEntity>){
        // The page number in the response, not index, decides whether the list is replaced or
        // appended to.
        if (data.current==1){
            //下拉刷新
            mRefresh?.isRefreshing = false
            mAdapter.setNewData(data.list)
        }else{
            //下拉加载
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.list)
        }
        // A short page means there is no more data: with pageSize 10, a page of 4 items ends
        // load-more, while a full page of 10 leaves it on.
        if (data.list.size<data.pageSize) {
            //加载完毕
            mAdapter.loadMoreEnd()
        }
    }

    fun showError(){
        // An index of 1 means the failed request was the first page, from refresh or lazy load.
        if (index == 1){
            //下拉刷新
            mRefresh?.isRefreshing = false
        }else{
            //下拉加载
            // the failed page is requested again on retry
            index--
            mAdapter.loadMoreFail()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_collect_lore
    }
}

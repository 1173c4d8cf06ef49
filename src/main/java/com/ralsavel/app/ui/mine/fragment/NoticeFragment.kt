/*
 * Shows a paged list of announcements and handles its own lazy first load on top of RxFragment.
 * The root view is inflated and wired once, then returned again each time the view is re-created.
 * The first page is requested through allNotice on the presenter once per instance, and only when
 * the fragment is visible and its view exists. Results come back through updateUi or showError,
 * which share the index field with refresh and load-more. The loading and message hooks of
 * IBaseView are left empty.
 */
package com.ralsavel.app.ui.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.trello.rxlifecycle3.components.support.RxFragment
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.NoticeEntity
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.mvp.IBaseView
import com.ralsavel.app.present.mine.NoticePresent

//收到公告
class NoticeFragment : RxFragment() ,IBaseView{

    private var mRefresh: SwipeRefreshLayout? = null

    private var mListRv: RecyclerView? = null
    /**
     * Because onCreateView reuses this view, initView runs once per instance, and the listeners
     * and adapter survive view re-creation.
     */
    private var mRootView: View? = null

    /**
     * Created on first access, and the init block below is that first access, so the presenter
     * exists and is attached during construction.
     */
    private val mPresent: NoticePresent by lazy {
         createPresent()
    }

    init {
        mPresent.attachView(this)
    }

    private var index = 1

    //是否已加载完成
    private var isViewPrepare: Boolean = false

    //是否加载完成数据
    private var hasLoadData: Boolean = false

    private val mAdapter = object : BaseQuickAdapter<NoticeEntity, BaseViewHolder>(R.layout.item_notice) {
        override fun convert(helper: BaseViewHolder?, item: NoticeEntity?) {
            helper?.setText(R.id.mDateTv, item?.createTime)
            helper?.setText(R.id.mTitleTv, item?.title)
            helper?.setText(R.id.mMessageTv, item?.content)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set once the view exists and never cleared, so a later change to visible can still start
        // the load.
        isViewPrepare = true
        lazyLoadDataIfPrepared()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only becoming visible can start the load, and becoming hidden does nothing.
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared()
        }
    }

    fun createPresent(): NoticePresent {
        return NoticePresent()
    }

    private fun lazyLoadDataIfPrepared() {
        // All three must hold: if setUserVisibleHint(true) arrives before onViewCreated, nothing
        // happens then and the load runs from onViewCreated, after which hasLoadData blocks any
        // repeat.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            onLazyLoad()
            hasLoadData = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //根视图只创建一次
        if (mRootView == null) {
            // Inflated without attaching, because the framework adds the returned view to
            // container itself.
            mRootView = inflater.inflate(getLayoutId(), container, false)
            initView()
        }
        return mRootView
    }

    private fun initView() {
        mRefresh = mRootView?.findViewById(R.id.mRefresh)
        mListRv = mRootView?.findViewById(R.id.mListRv)

        mRefresh?.setOnRefreshListener {
            index = 1
            mPresent.allNotice(index)
        }

        // Increments index before it requests, so load-more after page 1 asks for page 2.
        mAdapter.setOnLoadMoreListener({
            index++
            mPresent.allNotice(index)
        },mListRv)

        mAdapter.setEmptyView(R.layout.layout_default_empty_data, mListRv?.parent as ViewGroup)

        mListRv?.layoutManager = LinearLayoutManager(activity)
        mListRv?.adapter = mAdapter
    }

    private fun onLazyLoad() {
        // Unlike the other two fragments' lazy loads, this one resets index to 1 itself, so the
        // first request is always page 1.
        index = 1
        mPresent.allNotice(index)
    }


    fun updateUi(data: PageEntity<NoticeEntity>){
        // Page 1 replaces the list and stops the spinner, while later pages are appended and
        // finish the load-more footer.
        if (data.current==1){
            //下拉刷新
            mRefresh?.isRefreshing = false
            mAdapter.setNewData(data.list)
        }else{
            //下拉加载
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.list)
        }
        // For example, with pageSize 20 a page of 20 items leaves load-more on, while 19 items end
        // it.
        if (data.list.size<data.pageSize) {
            //加载完毕
            mAdapter.loadMoreEnd()
        }
    }

    fun showError(){
        // An index of 1 covers both a failed refresh and a failed lazy first load, since both
        // request page 1.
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


    private fun getLayoutId(): Int {
        return R.layout.fragment_recyclerview
    }

    /**
     * Required by IBaseView, and this fragment gives it no effect, just as with hideLoading and
     * showMessage.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun showMessage(msg: String) {

    }
}

/*
 * Shows a paged list of received messages, each with a date, sender name and content, with
 * pull-to-refresh and load-more. Tapping a row opens a chat detail page. Pages are requested by
 * number through cuzzNotice on the presenter, which reports back through updateUi or showError.
 * Both callbacks read the shared index field, so index must still hold the number of the page
 * whose result is arriving.
 */
package com.ralsavel.app.ui.mine.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.MessageEntity
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.mvp.BaseMvpTwoFragment
import com.ralsavel.app.present.mine.MessagePresent
import com.ralsavel.app.utils.openWeb
import android.view.ViewGroup

//我的消息
class MessageFragment : BaseMvpTwoFragment<MessagePresent>() {


    private var mRefresh: SwipeRefreshLayout? = null

    private var mListRv: RecyclerView? = null

    private var index = 1

    init {
        mPresent.attachView(this)
    }

    /**
     * Binds each item's createTime, byDoctor__userName and content to the row's three text views.
     */
    private val mAdapter = object : BaseQuickAdapter<MessageEntity, BaseViewHolder>(R.layout.item_message) {
        override fun convert(helper: BaseViewHolder?, item: MessageEntity?) {
            helper?.setText(R.id.mDateTv, item?.createTime)
            helper?.setText(R.id.mMessageNameTv, item?.byDoctor__userName)
            helper?.setText(R.id.mMessageContentTv, item?.content)
        }
    }

    override fun createPresent(): MessagePresent {
        return MessagePresent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    override fun initView() {
        mRefresh = mRootView?.findViewById(R.id.mRefresh)
        mListRv = mRootView?.findViewById(R.id.mListRv)

        // Refresh always restarts at page 1, and the replaced list then arrives through the
        // current==1 branch of updateUi.
        mRefresh?.setOnRefreshListener {
            index = 1
            mPresent.cuzzNotice(index)
        }

        mAdapter.setOnLoadMoreListener({
            index++
            mPresent.cuzzNotice(index)
        },mListRv)

        // The empty layout is attached to the RecyclerView's parent, and the adapter shows it
        // while it holds no items.
        mAdapter.setEmptyView(R.layout.layout_default_empty_data, mListRv?.parent as ViewGroup)

        mAdapter.setOnItemClickListener { adapter, view, position ->
            var entity=adapter.getItem(position) as MessageEntity
            // The link is built from the item's tipsId rather than from an id field.
            openWeb("http://app.example/mobileindex#/mobilechatindex2?tipsdetail_tipId="+entity.tipsId)
        }

        mListRv?.layoutManager = LinearLayoutManager(activity)
        mListRv?.adapter = mAdapter
    }

    override fun onLazyLoad() {
        // Requests whatever page index holds, and index starts at 1.
        mPresent.cuzzNotice(index)
    }


    fun updateUi(data: PageEntity<MessageEntity>){
        // A response for page 1 replaces all rows and stops the refresh spinner, while any later
        // page is appended and closes the load-more footer.
        if (data.current==1){
            //下拉刷新
            mRefresh?.isRefreshing = false
            mAdapter.setNewData(data.list)
        }else{
            //下拉加载
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.list)
        }
        // Fewer items than pageSize marks the end; for example, a first page of 0 items empties
        // the list and stops further load-more calls.
        if (data.list.size<data.pageSize) {
            //加载完毕
            mAdapter.loadMoreEnd()
        }
    }

    fun showError(){
        // A failure on page 1 only stops the spinner, while a failure on a later page rolls index
        // back and shows the footer's failure state.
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
        return R.layout.fragment_recyclerview
    }
}

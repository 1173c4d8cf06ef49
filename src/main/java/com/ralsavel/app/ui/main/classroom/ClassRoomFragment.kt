/*
 * Shows live courses filtered by up to three type rows, with pull-to-refresh and paged load-more.
 * The presenter is bound at construction; updateTypes, updatePost, updateList and showError take
 * its results and failures. The shared fields index, searchWord, range and rangeIndex are read and
 * written both here and by the type adapters and click listeners. Every filter change or refresh
 * resets index to 1 and requests page 1 with all three range values.
 */
package com.ralsavel.app.ui.main.classroom

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LiveCourseEntity
import com.ralsavel.app.data.entity.LiveParmentTypesEntity
import com.ralsavel.app.data.entity.MainPostEntity
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.dialog.AdDialog
import com.ralsavel.app.mvp.BaseMvpTwoFragment
import com.ralsavel.app.present.main.ClassRoomPresent
import com.ralsavel.app.ui.login.LoginActivity
import com.ralsavel.app.ui.main.search.SearchActivity
import com.ralsavel.app.ui.mine.LiveDetailsActivity
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.openActivity
import com.ralsavel.app.utils.openWeb

class ClassRoomFragment : BaseMvpTwoFragment<ClassRoomPresent>() {

    init {
        // Runs when the fragment is constructed, before any view exists, and is paired with
        // detachView in onDestroy.
        mPresent.attachView(this)
    }

    override fun createPresent(): ClassRoomPresent {
        return ClassRoomPresent()
    }

    private var mRefresh: SwipeRefreshLayout? = null
    private var mSortRv: RecyclerView? = null
    private var mTypeRv: RecyclerView? = null
    private var mSearchTv: TextView? = null
    /**
     * Page number, starting at 1. Refresh and filter changes reset it, load-more increments it,
     * and showError rolls it back.
     */
    var index = 1
    var searchWord: String = ""
    /**
     * Selected value id per type row position; an empty string sends no filter for that row.
     */
    var range: ArrayList<String> = arrayListOf("", "", "") //范围
    /**
     * Selected value position per type row, read by the type adapter to restore the highlight on
     * rebind.
     */
    var rangeIndex: ArrayList<Int> = arrayListOf(0, 0, 0)

    /**
     * Gets this fragment so tag views can use its inflater and the listeners can reach the shared
     * filter state.
     */
    private val mTypeAdapter = ClassRoomTypeAdapter(this, R.layout.item_live_parment_type)

    private val mSortAdapter = ClassRoomSortAdapter(R.layout.item_course)

    // Gives the type filter listeners access to the presenter
    val present: ClassRoomPresent
        get() = mPresent

    override fun getLayoutId(): Int {
        return R.layout.fragment_classroom
    }

    override fun initView() {
        mRefresh = mRootView?.findViewById(R.id.mRefresh)
        mSortRv = mRootView?.findViewById(R.id.mSortRv)
        mTypeRv = mRootView?.findViewById(R.id.mTypeRv)
        mSearchTv = mRootView?.findViewById(R.id.mSearchTv)
        mRefresh?.let {
            it.setOnRefreshListener {
                index = 1
                mPresent.alLiveByTypes(index, searchWord, range[0], range[1], range[2])
            }
        }
        mSortAdapter.setOnLoadMoreListener({
            // Incremented before the request, so a failed load-more must decrement it again, which
            // showError does.
            index += 1
            mPresent.alLiveByTypes(index, searchWord, range[0], range[1], range[2])

        }, mSortRv)
        mSortAdapter.setOnItemClickListener { adapter, view, position ->
            var item = adapter.getItem(position) as LiveCourseEntity
            if (item.status == 2) {
                if (!ConfigHelper.isLogin()) {
                    openActivity(LoginActivity::class.java)
                    return@setOnItemClickListener
                }
                openWeb(item.liveurl)
            } else {
                var bundle = Bundle()
                bundle.putString("lid", item.id)
                openActivity(LiveDetailsActivity::class.java, bundle)
            }
        }
        // The empty view is placed in the list's parent, so the cast fails if the list has no
        // ViewGroup parent.
        mSortAdapter.setEmptyView(R.layout.layout_default_empty_class2, mSortRv?.parent as ViewGroup)
        mSortRv?.layoutManager = LinearLayoutManager(activity)
        mSortRv?.adapter = mSortAdapter
        mTypeRv?.layoutManager = LinearLayoutManager(activity)
        mTypeRv?.adapter = mTypeAdapter
        mSortRv?.isNestedScrollingEnabled = false
        mTypeRv?.isNestedScrollingEnabled = false

        mSearchTv?.setOnClickListener {
            var bundle = Bundle()
            bundle.putInt("searchIndex",1)
            openActivity(SearchActivity::class.java, bundle)
        }

        // The adapters are fields and outlive the view, so a recreated view with types already
        // loaded skips the initial requests.
        if (mTypeAdapter.data.isEmpty()) {
            mPresent.appindexpost()
            mPresent.liveParmentTypes()
            // The filters are empty here because range is only filled once updateTypes runs.
            mPresent.alLiveByTypes(index, searchWord, "", "", "")
        }
    }

    override fun onLazyLoad() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    //更新类型
    fun updateTypes(data: List<LiveParmentTypesEntity>) {
        // Each row defaults to its first value, which matches rangeIndex 0. More than three types
        // overflows range; a type with a null or empty value list filters on nothing.
        for ((i, type) in data.withIndex()) {
            range[i] = type.value?.firstOrNull()?.id ?: ""
        }
        mTypeAdapter.setNewData(data)
    }

    fun updateList(data: PageEntity<LiveCourseEntity>) {
        // Page 1, from a refresh, a filter change or the first load, replaces the list; later
        // pages are appended.
        if (data.current == 1) {
            mRefresh?.isRefreshing = false
            mSortAdapter.setNewData(data.list)
        } else {
            mSortAdapter.loadMoreComplete()
            mSortAdapter.addData(data.list!!)
        }
        // A short page ends paging. For example, 7 items with a pageSize of 10 calls loadMoreEnd,
        // so no further pages are requested.
        if (data.list!!.size < data.pageSize!!) {
            mSortAdapter.loadMoreEnd()
        }
    }

    fun showError() {
        // Index 1 means the failure came from a refresh, a filter change or the first load, so
        // only the spinner needs stopping.
        if (index == 1) {
            mRefresh?.isRefreshing = false
        } else {
            // the failed page is requested again on retry
            index--
            mSortAdapter.loadMoreFail()
        }
    }

    fun updatePost(data: MainPostEntity) {
        AdDialog.newInstance().setPost(data).show(childFragmentManager, "Ad")
    }


}

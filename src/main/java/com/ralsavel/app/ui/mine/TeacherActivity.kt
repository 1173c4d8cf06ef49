/*
 * Shows the teachers the user follows as a paged two-column grid, with the presenter loading each
 * page and calling back into updateUi or showError. index holds the page being requested:
 * pull-to-refresh resets it to 1, the adapter's load-more callback advances it, and showError
 * steps it back after a failed load-more. updateUi uses the returned page's current number to
 * choose between replacing and appending, and ends load-more once a page comes back short. Tapping
 * a teacher opens the detail screen with that teacher's id.
 */
package com.ralsavel.app.ui.mine

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.data.entity.TeacherEntity
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.mine.TeacherPresent
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.openActivity
import kotlinx.android.synthetic.main.activity_recyclerview10.*

/**
 *
 * Description：关注老师
 *
 */
class TeacherActivity : BaseMvpActivity<TeacherPresent>() {

    init {
        // The presenter is attached while the activity is constructed, so it is already linked
        // when initView sends the first request; onDestroy detaches it.
        mPresent.attachView(this)
    }

    // One-based page number of the latest request, shared by the refresh, load-more and error
    // paths.
    private var index: Int = 1
    private val mAdapter = object : BaseQuickAdapter<TeacherEntity, BaseViewHolder>(R.layout.item_teacher) {
        override fun convert(helper: BaseViewHolder?, item: TeacherEntity?) {
            GlideHelper.setHead(mContext, helper?.getView(R.id.mIconIv), item?.photo)
            helper?.setText(R.id.mNameTv, item?.userName)
            helper?.setText(R.id.mHospitalTv, item?.hospital)
            // The two values are joined with no separator, and String?.plus writes a null part as
            // the text "null".
            helper?.setText(R.id.mDepartmentTv, item?.department + item?.title)
        }
    }

    override fun createPresent(): TeacherPresent {
        return TeacherPresent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recyclerview10
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    override fun initView() {
        // 状态栏文字改为深色
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("关注老师")
        barLayout.addLeftBackImageButton().setOnClickListener { finish() }

        mRefresh.setOnRefreshListener {
            index = 1
            mPresent.myFocusTeaPage(index)
        }

        mAdapter.setOnLoadMoreListener({
            index++
            mPresent.myFocusTeaPage(index)
        }, mListRv)

        mAdapter.setOnItemClickListener { adapter, view, position ->
            var entity = adapter.getItem(position) as TeacherEntity
            var bundle: Bundle = Bundle()
            bundle.putString("doctorId", entity.id)
            openActivity(TeacherInfoActivity::class.java, bundle)
        }

        mAdapter.setEmptyView(R.layout.layout_default_empty_data, mListRv.parent as ViewGroup)
        mListRv.layoutManager = GridLayoutManager(activity, 2)
        mListRv.adapter = mAdapter
        mPresent.myFocusTeaPage(index)
    }

    fun updateUi(data: PageEntity<TeacherEntity>) {
        // The server's page number picks the branch: page 1 ends the refresh and replaces the
        // list, while page 3, say, ends that load-more and appends.
        if (data.current == 1) {
            mRefresh.isRefreshing = false
            mAdapter.setNewData(data.list)
        } else {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.list)
        }
        // A short page means there is no more data; for example, 7 items with pageSize 10 stops
        // further load-more calls.
        if (data.list.size < data.pageSize) {
            mAdapter.loadMoreEnd()
        }
    }

    fun showError() {
        // Page 1 failing means the first load or a refresh failed, so only the refresh spinner
        // needs stopping.
        if (index == 1) {
            mRefresh.isRefreshing = false
        } else {
            // the failed page is requested again on retry
            index--
            mAdapter.loadMoreFail()
        }
    }
}

/*
 * Shows the lore category list. initView attaches a LoreAdapter to the RecyclerView, then listens
 * on a PreLoader task whose id comes from the hosting activity's intent. Preloaded groups are
 * shown and fully expanded, a null result makes the presenter fetch instead, and updateUi applies
 * a list the same way. The presenter is attached on construction and, with the preload task,
 * released in onDestroy.
 */
package com.ralsavel.app.ui.main.lore

import androidx.recyclerview.widget.LinearLayoutManager
import com.billy.android.preloader.PreLoader
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.TypesGroupEntity
import com.ralsavel.app.mvp.BaseMvpFragment
import com.ralsavel.app.present.main.LorePresent
import com.ralsavel.app.ui.main.search.SearchActivity
import com.ralsavel.app.utils.openActivity
import kotlinx.android.synthetic.main.fragment_lore.*

class LoreFragment : BaseMvpFragment<LorePresent>() {

    init {
        mPresent.attachView(this)
    }

    private var preLoaderId: Int? = null
    private val mAdapter: LoreAdapter = LoreAdapter(this, null)

    override fun createPresent(): LorePresent {
        return LorePresent()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_lore
    }

    override fun onLazyLoad() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
        preLoaderId?.let {
            PreLoader.destroy(it)
        }
    }

    override fun initView() {
        mSortRv.layoutManager = LinearLayoutManager(activity)
        mSortRv.adapter = mAdapter
        mSearchTv.setOnClickListener {
            openActivity(SearchActivity::class.java)
        }

        preLoaderId = activity?.intent?.extras?.getInt("preLoaderId")
        preLoaderId?.let {
            PreLoader.listenData(it) { response: List<TypesGroupEntity>? ->
                if (mAdapter.data.isEmpty()) {
                    if (response == null) {
                        mPresent.typesGroup()
                    } else {
                        mAdapter.setNewData(response)
                        mAdapter.expandAll()
                    }
                }
            }
        }
    }

    fun updateUi(list: List<TypesGroupEntity>) {
        mAdapter.setNewData(list)
        mAdapter.expandAll()
    }
}

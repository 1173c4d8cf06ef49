/*
 * Shows collected courses as two swipeable pages under a two-tab bar. initView sets up the top
 * bar, then calls initTabs before initPagers. initPagers attaches the adapter and links the tab
 * bar to the pager. The adapter creates a LoreFragment for the first page and a ClassRoomFragment
 * for the second, so the tab order must match the page order.
 */
package com.ralsavel.app.ui.mine

import android.graphics.Color
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.trello.rxlifecycle3.components.support.RxFragment
import com.ralsavel.app.R
import com.ralsavel.app.mvp.BaseActivity
import com.ralsavel.app.ui.mine.fragment.ClassRoomFragment
import com.ralsavel.app.ui.mine.fragment.LoreFragment
import com.ralsavel.app.widget.FragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_tab.*

class CollectionActivity : BaseActivity() {

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("收藏课程")
        barLayout.addLeftBackImageButton().setOnClickListener { finish() }
        initTabs()
        initPagers()
    }

    // Tabs are added by hand here; their order must match the fragment positions in
    // createFragment.
    private fun initTabs() {
        mTabSegment.setDefaultNormalColor(Color.parseColor("#FF999999"))
        mTabSegment.setDefaultSelectedColor(Color.parseColor("#FF151515"))
        val tab1 = QMUITabSegment.Tab("知识")
        val tab2 = QMUITabSegment.Tab("课堂")
        mTabSegment.addTab(tab1).addTab(tab2)
    }

    private fun initPagers() {
        val fragmentPagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Must stay equal to the number of tabs added in initTabs.
            override fun getCount(): Int {
                return 2
            }

            // Any position outside 0 and 1 falls back to a LoreFragment.
            override fun createFragment(position: Int): RxFragment {
                //这里是创建fragment页面的,根据页面的位置判断创建第一个,或者第二个页面
                var mFragment: RxFragment
                when (position) {
                    0 -> {
                        mFragment = LoreFragment()
                    }
                    1 -> {
                        mFragment = ClassRoomFragment()
                    }
                    else -> {
                        mFragment = LoreFragment()
                    }
                }
                return mFragment
            }

        }
        mPager.adapter = fragmentPagerAdapter
        // Passing false keeps the hand-added tab titles instead of taking them from the adapter.
        mTabSegment.setupWithViewPager(mPager, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tab
    }

}

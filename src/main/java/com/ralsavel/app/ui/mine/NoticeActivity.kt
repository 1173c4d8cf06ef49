/*
 * Builds a screen whose top bar holds a two-tab segment linked to a ViewPager of fragments.
 * initTabs creates the segment and adds its tabs. initPagers then sets the adapter and links the
 * segment to the pager. Only after both is the segment placed as the bar's center view, so
 * mTabSegment must be initialised before either later step reads it.
 */
package com.ralsavel.app.ui.mine

import android.graphics.Color
import android.widget.RelativeLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.trello.rxlifecycle3.components.support.RxFragment
import com.ralsavel.app.R
import com.ralsavel.app.mvp.BaseActivity
import com.ralsavel.app.ui.mine.fragment.LetterFragment
import com.ralsavel.app.ui.mine.fragment.MessageFragment
import com.ralsavel.app.ui.mine.fragment.NoticeFragment
import com.ralsavel.app.widget.FragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_topbar_tab.*

class NoticeActivity : BaseActivity() {

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.addLeftBackImageButton().setOnClickListener { finish() }
        initTabs()
        initPagers()
        barLayout.setCenterView(mTabSegment)
    }

    private lateinit var mTabSegment: QMUITabSegment

    private fun initTabs() {
        mTabSegment = QMUITabSegment(activity)
        val params = RelativeLayout.LayoutParams(
            QMUIDisplayHelper.dp2px(activity, 200),
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        mTabSegment.layoutParams = params
        // The normal and selected colours are the same, so only the indicator drawable shows which
        // tab is selected.
        mTabSegment.setDefaultNormalColor(Color.parseColor("#FF151515"))
        mTabSegment.setDefaultSelectedColor(Color.parseColor("#FF151515"))
        mTabSegment.setIndicatorDrawable(resources.getDrawable(R.drawable.topbar_tab_indicator))
        mTabSegment.setTabTextSize(QMUIDisplayHelper.sp2px(activity, 16))
        mTabSegment.setHasIndicator(true)
        mTabSegment.setIndicatorPosition(false)
        // The indicator width follows each tab's text, not the full tab width.
        mTabSegment.setIndicatorWidthAdjustContent(true)
        mTabSegment.addTab(QMUITabSegment.Tab("通知"))
        mTabSegment.addTab(QMUITabSegment.Tab("消息"))
    }

    private fun initPagers() {
        val adapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                override fun createFragment(position: Int): RxFragment {
                    return when (position) {
                        // Positions follow the order of the tabs added in initTabs: 0 is the first
                        // tab and 1 the second.
                        0 -> NoticeFragment()
                        1 -> MessageFragment()
                        2 -> LetterFragment()
                        else -> NoticeFragment()
                    }
                }

                // This must match the two tabs added in initTabs, because the pager only requests
                // positions below this count.
                override fun getCount() = 2
            }
        mPager.adapter = adapter
        // Passing false keeps the tab titles added in initTabs instead of taking titles from the
        // adapter.
        mTabSegment.setupWithViewPager(mPager, false)
    }

    override fun getLayoutId() = R.layout.activity_topbar_tab
}

/*
 * A fragment version of the main screen, with four tabs (knowledge, classroom, community, mine) in
 * a non-swipeable pager whose pages are children of this fragment. It reuses the activity_main
 * layout, so mTabSegment and mPager resolve to the same view ids as in MainActivity. As a
 * FragmentBackHandler it consumes every back press, and a second press within two seconds finishes
 * the host activity. There is no login check on the mine tab and no logout handling.
 */
package com.ralsavel.app.ui.main

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.trello.rxlifecycle3.components.support.RxFragment
import com.ralsavel.app.R
import com.ralsavel.app.mvp.BaseFragment
import com.ralsavel.app.ui.main.bbs.BBSFragment
import com.ralsavel.app.ui.main.classroom.ClassRoomFragment
import com.ralsavel.app.ui.main.lore.LoreFragment
import com.ralsavel.app.ui.main.mine.MineFragment
import com.ralsavel.app.utils.FragmentBackHandler
import com.ralsavel.app.utils.toast
import com.ralsavel.app.widget.FragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_main.*

class MainFragment : BaseFragment(), FragmentBackHandler {
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
    // Holds the time of the last back press that showed the exit hint, kept for each fragment
    // instance. At 0, the first press always shows the hint.
    private var firstTime = 0L
    override fun initView() {
        initTabs()
        initPagers()
    }
    private fun initTabs() {
        // With no attached context the whole tab setup is skipped, so the colors and tabs are left
        // unset.
        context?.let {
            mTabSegment.setDefaultNormalColor(Color.parseColor("#FF919196"))
            mTabSegment.setDefaultSelectedColor(Color.parseColor("#FF294B61"))
            // Tab order must match the createFragment positions 0–3, because these tabs are bound
            // to the pager by index.
            mTabSegment.addTab(
                QMUITabSegment.Tab(
                    ContextCompat.getDrawable(it, R.mipmap.ic_tabbar_lore),
                    ContextCompat.getDrawable(it, R.mipmap.ic_tabbar_lore_select),
                    "知识",
                    false
                )
            )
                .addTab(
                    QMUITabSegment.Tab(
                        ContextCompat.getDrawable(it, R.mipmap.ic_tabbar_classroom),
                        ContextCompat.getDrawable(it, R.mipmap.ic_tabbar_classroom_select),
                        "课堂",
                        false
                    )
                )
                .addTab(
                    QMUITabSegment.Tab(
                        ContextCompat.getDrawable(it, R.mipmap.ic_tabbar_bbs),
                        ContextCompat.getDrawable(it, R.mipmap.ic_tabbar_bbs_select),
                        "社区",
                        false
                    )
                )
                .addTab(
                    QMUITabSegment.Tab(
                        ContextCompat.getDrawable(it, R.mipmap.ic_tabbar_mine),
                        ContextCompat.getDrawable(it, R.mipmap.ic_tabbar_mine_select),
                        "我的",
                        false
                    )
                )
        }
    }
    private fun initPagers() {
        // childFragmentManager nests the page fragments under this fragment, so they follow its
        // lifecycle rather than the activity's.
        mPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                // One page for each of the four tabs added in initTabs.
                return 4
            }
            override fun createFragment(position: Int): RxFragment {
                return when (position) {
                    0 -> LoreFragment()
                    1 -> ClassRoomFragment()
                    2 -> BBSFragment()
                    3 -> MineFragment()
                    else -> LoreFragment()
                }
            }
        }
        mPager.setSwipeable(false)
        // false keeps the tabs built in initTabs instead of taking titles from the adapter.
        mTabSegment.setupWithViewPager(mPager,false)
        mPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int ) {

            }
            override fun onPageSelected(position: Int) {
                // Only page 3, the mine tab, switches to a dark status bar; pages 0–2 use light
                // mode.
                when (position) {
                    0->{
                        QMUIStatusBarHelper.setStatusBarLightMode(getActivity())
                    }
                    1->{
                        QMUIStatusBarHelper.setStatusBarLightMode(getActivity())
                    }
                    2->{
                        QMUIStatusBarHelper.setStatusBarLightMode(getActivity())
                    }
                    3->{
                        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity())
                    }
                    else->{
                        QMUIStatusBarHelper.setStatusBarLightMode(getActivity())
                    }
                }
            }
        })
        // Applies the light status bar for page 0, which is shown first.
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity())
    }
    // Nothing is deferred here; all setup happens in initView.
    override fun onLazyLoad() {

    }

    // A second back press within two seconds closes the host activity
    override fun onBackPressed(): Boolean {
        val secondTime = System.currentTimeMillis()
        // Example: presses at t and t+2500 ms both show the hint, and each resets firstTime. A
        // press at t+1000 finishes the activity.
        if (secondTime - firstTime > 2000) {
            toast("再按一次退出程序")
            firstTime = secondTime
        } else {
            // If the fragment is detached, activity is null and nothing closes, but the press is
            // still reported as handled.
            activity?.finish()
        }
        // Returning true in both branches means the host never handles the back press itself.
        return true
    }
}

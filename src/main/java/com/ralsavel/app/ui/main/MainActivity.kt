/*
 * Hosts the app's three main tabs (classroom, community, mine) as pages of a non-swipeable pager
 * that is linked to a QMUI tab bar. On startup it also asks Bugly's Beta module to check for an
 * upgrade and requests storage and phone-state permissions. An RxBus UserLogoutEvent sends the
 * user back to the first tab; that subscription is registered against this activity in onCreate
 * and removed in onDestroy. Tapping the mine tab without a login opens LoginActivity instead of
 * switching tabs. firstTime is kept across back presses so that only a second press within two
 * seconds exits.
 */
package com.ralsavel.app.ui.main

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.beta.Beta
import com.trello.rxlifecycle3.components.support.RxFragment
import com.ralsavel.app.AppManager
import com.ralsavel.app.R
import com.ralsavel.app.event.UserLogoutEvent
import com.ralsavel.app.mvp.BaseActivity
import com.ralsavel.app.ui.login.LoginActivity
import com.ralsavel.app.ui.main.bbs.BBSFragment
import com.ralsavel.app.ui.main.classroom.ClassFragment
import com.ralsavel.app.ui.main.mine.MineFragment
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.openActivity
import com.ralsavel.app.utils.toast
import com.ralsavel.app.widget.FragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
    // Time in milliseconds of the last back press that showed the exit hint. At 0, the first press
    // always shows the hint.
    private var firstTime = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back to the first tab when the user logs out
        Bus.observe<UserLogoutEvent>()
            .subscribe {
                mTabSegment.selectTab(0)
            }.registerInBus(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Removes the logout subscription registered in onCreate, so later events no longer reach
        // mTabSegment.
        Bus.unregister(this)
    }
    override fun initView() {
        initTabs()
        initPagers()
        Beta.checkUpgrade(false,false)
        // The grant result is ignored. subscribe() is still needed, because the request is only
        // made once the Observable is subscribed.
        RxPermissions(this)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE)
            .subscribe()
    }
    private fun initTabs() {
        mTabSegment.setDefaultNormalColor(Color.parseColor("#FF919196"))
        mTabSegment.setDefaultSelectedColor(Color.parseColor("#FF294B61"))
        // Tab order must match the createFragment positions 0–2, because these tabs, not adapter
        // titles, are bound to the pager by index.
        mTabSegment.addTab(
            QMUITabSegment.Tab(
                ContextCompat.getDrawable(activity, R.mipmap.ic_tabbar_classroom),
                ContextCompat.getDrawable(activity, R.mipmap.ic_tabbar_classroom_select),
                "课堂",
                false
            )
        )
        .addTab(
            QMUITabSegment.Tab(
                ContextCompat.getDrawable(activity, R.mipmap.ic_tabbar_bbs),
                ContextCompat.getDrawable(activity, R.mipmap.ic_tabbar_bbs_select),
                "社区",
                false
            )
        )
        .addTab(
            QMUITabSegment.Tab(
                ContextCompat.getDrawable(activity, R.mipmap.ic_tabbar_mine),
                ContextCompat.getDrawable(activity, R.mipmap.ic_tabbar_mine_select),
                "我的",
                false
            )
        )
    }
    private fun initPagers() {
        mPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                // One page for each of the three tabs added in initTabs.
                return 3
            }
            override fun createFragment(position: Int): RxFragment {
                return when (position) {
                    0 -> ClassFragment()
                    1 -> BBSFragment()
                    2 -> MineFragment()
                    else -> MineFragment()
                }
            }
        }
        // With swiping off, the tab bar is the only way to change page, which lets the login check
        // in onTabClick act as a gate.
        mPager.setSwipeable(false)
        // The view found by this id is mPager itself. false keeps the tabs built in initTabs
        // instead of taking titles from the adapter.
        mTabSegment.setupWithViewPager(findViewById(R.id.mPager),false)
        mTabSegment.setOnTabClickListener(object : QMUITabSegment.OnTabClickListener {
            override fun onTabClick(index: Int) {
                // The "mine" tab requires a logged-in user
                if (index == 2&& !ConfigHelper.isLogin()){
                    openActivity(LoginActivity::class.java)
                    return
                }
                mTabSegment.selectTab(index)
            }
        })
        mPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int ) {

            }
            override fun onPageSelected(position: Int) {
                // Selecting any of pages 0–2 restores a light status bar.
                when (position) {
                    0->{
                        QMUIStatusBarHelper.setStatusBarLightMode(activity)
                    }
                    1->{
                        QMUIStatusBarHelper.setStatusBarLightMode(activity)
                    }
                    2->{
                        QMUIStatusBarHelper.setStatusBarLightMode(activity)
                    }
                    3->{
                        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
                    }
                    else->{
                        QMUIStatusBarHelper.setStatusBarLightMode(activity)
                    }
                }
            }
        })
        // A limit of 3 is more than the 2 other pages, so all three fragments stay alive once
        // created and are not rebuilt when tabs change.
        mPager.offscreenPageLimit = 3
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
    }

    // A second back press within two seconds exits the app
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // Example: firstTime is 0, so the first press shows the hint and stores its time. A press
        // 1500 ms later gives 1500, which is not greater than 2000, so the app exits. A press
        // exactly 2000 ms later also exits.
        if (secondTime - firstTime > 2000) {
            toast("再按一次退出程序")
            firstTime = secondTime
        } else {
            AppManager.appExit()
        }
    }
}

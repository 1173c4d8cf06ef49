/*
 * Shows a three-page welcome pager built from layouts inflated up front. The button on the last
 * page stores the current app version under "app_version", opens MainActivity and finishes this
 * screen.
 */
package com.ralsavel.app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.viewpager.widget.PagerAdapter

import com.qmuiteam.qmui.util.QMUIPackageHelper
import com.ralsavel.app.R
import com.ralsavel.app.mvp.BaseActivity
import com.ralsavel.app.ui.main.MainActivity
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.openActivity

import kotlinx.android.synthetic.main.activity_welcome.*

class WelActivity : BaseActivity() {
    private val mViews = ArrayList<View>()
    private lateinit var mAdapter: WelAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun initView() {
        // Clearing first keeps the list at exactly three pages even if initView runs more than
        // once.
        mViews.clear()
        mViews.add(layoutInflater.inflate(R.layout.layout_wel_1, null))
        mViews.add(layoutInflater.inflate(R.layout.layout_wel_2, null))
        val view = layoutInflater.inflate(R.layout.layout_wel_3, null)
        view.findViewById<Button>(R.id.btnMain).setOnClickListener {
            val appVersion = QMUIPackageHelper.getAppVersion(applicationContext)
            ConfigHelper.putString("app_version", appVersion)
            openActivity(MainActivity::class.java)
            finish()
        }
        mViews.add(view)
        mAdapter = WelAdapter()
        viewPager.setAdapter(mAdapter)
    }

    // Pages come from the pre-inflated mViews, so instantiateItem adds the same View object for a
    // position each time and destroyItem removes it again; isViewFromObject can therefore compare
    // the view with the returned object directly.
    private inner class WelAdapter : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = mViews.get(position)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return mViews.size
        }
    }
}

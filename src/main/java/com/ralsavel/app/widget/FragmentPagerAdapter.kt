package com.ralsavel.app.widget

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * ViewPager adapter whose pages are built by createFragment. Pages get setUserVisibleHint calls, which
 * the base fragments use for lazy loading. Built pages are never destroyed: they keep their views,
 * since they redraw on bus events at any time.
 */
abstract class FragmentPagerAdapter(fm: FragmentManager) : androidx.fragment.app.FragmentPagerAdapter(fm) {

    abstract fun createFragment(position: Int): RxFragment

    override fun getItem(position: Int): Fragment = createFragment(position)

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}
}

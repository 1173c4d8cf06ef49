/*
 * Runs a search screen with a text box above two result pages under a tab bar. Each page is a
 * fragment that listens on the bus. Every edit of the box and every press of the search key sends
 * the trimmed text as a SearchEvent, so the pages reload without the activity holding them. Tabs
 * are built before the pager, so the starting tab from the intent can be selected. A search text
 * passed in the intent is written into the box later, and that write triggers the first search.
 */
package com.ralsavel.app.ui.main.search

import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.eightbitlab.rxbus.Bus
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.ralsavel.app.R
import com.ralsavel.app.event.SearchEvent
import com.ralsavel.app.mvp.BaseActivity
import com.ralsavel.app.widget.FragmentPagerAdapter

import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity() {

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        mCancelTv.setOnClickListener { finish() }
        mSearchTv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This fires on every keystroke, including deletions, so clearing the box or
                // typing only spaces sends an empty search word.
                Bus.send(SearchEvent(mSearchTv.text.toString().trim()))
            }
        })
        mSearchTv.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's search key sends the current text again. Returning false leaves
                // the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Bus.send(SearchEvent(mSearchTv.text.toString().trim()))
                }
                return false
            }

        })
        QMUIKeyboardHelper.showKeyboard(mSearchTv, true)
        initTabs()
        initPagers()

        val argument = intent?.extras
        val searchText = argument?.getString("searchText")
        if (!TextUtils.isEmpty(searchText)) {
            // Fill the search box once the pages are set up, so they receive the search event
            Handler().postDelayed({
                mSearchTv.setText(searchText)
                if (searchText != null) {
                    // Places the cursor after the last character, for example at 5 for a
                    // five-letter word.
                    mSearchTv.setSelection(searchText.length)
                }
            }, 200)

        }
    }

    private fun initTabs() {
        mTabSegment.setDefaultNormalColor(Color.parseColor("#FF999999"))
        mTabSegment.setDefaultSelectedColor(Color.parseColor("#FF151515"))
        mTabSegment.addTab(QMUITabSegment.Tab("知识"))
            .addTab(QMUITabSegment.Tab("课堂"))
    }

    private fun initPagers() {
        val adapter = object : FragmentPagerAdapter(this.supportFragmentManager) {

            override fun getCount(): Int {
                return 2
            }

            // Position 1 is the classroom page and every other position is the lore page, matching
            // the order of the two tabs added in initTabs.
            override fun createFragment(position: Int) = when (position) {
                1 -> SearchClassRoomFragment()
                else -> SearchLoreFragment()
            }
        }

        mPager.adapter = adapter
        mTabSegment.setupWithViewPager(mPager, false)
        val argument = intent?.extras
        // Bundle.getInt gives 0 when the key is missing, so the elvis default only applies when
        // the intent has no extras.
        val index = argument?.getInt("searchIndex") ?: 0
        mTabSegment.selectTab(index, false, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }
}

/*
 * A tab bar built on QMUITabSegment whose every constructor calls init() to swap in its own click
 * handler. Clicks go to a caller-set listener when there is one, otherwise they select the tab.
 */
package com.ralsavel.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qmuiteam.qmui.widget.QMUITabSegment

class TabSegment : QMUITabSegment {

    /**
     * Stays null until setOnTabClickListener is called.
     */
    private var mOnTabClickListener: OnTabClickListener? = null

    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, hasIndicator: Boolean) : super(context, hasIndicator) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    // Routes tab clicks (tab index stored in the view tag) to the custom listener.
    private fun init() {
        mTabOnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each tab view's tag must hold its Int index, or this cast throws.
                val index = v.tag as Int
                // With no listener set, a click selects the tab, as in QMUITabSegment.
                if (null != mOnTabClickListener) {
                    mOnTabClickListener!!.onTabClick(index)
                } else {
                    selectTab(index)
                }
            }
        }
    }

    /**
     * Once this is set, a click no longer selects the tab by itself; the listener must call
     * selectTab if it wants that.
     */
    override fun setOnTabClickListener(onTabClickListener: OnTabClickListener) {
        mOnTabClickListener = onTabClickListener
    }

    override fun selectTab(index: Int) {
        // Passes true in the noAnimation position that the two-argument overload below uses.
        super.selectTab(index,true,false)
    }

    fun selectTab(index: Int, noAnimation: Boolean) {
        super.selectTab(index, noAnimation, false)
    }

}

/*
 * Routes a back press down the fragment tree. Each fragment of the given manager is offered the
 * event in list order, and the manager's back stack is popped only when none of them consumes it.
 * A false result leaves default back handling to the caller.
 */
package com.ralsavel.app.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

class BackHandlerHelper {
    companion object {
        /**
         * 把Activity中的事件分发给Fragment
         */
        fun handleBackPress(activity: FragmentActivity): Boolean {
            return handleBackPress(activity.supportFragmentManager)
        }

        fun handleBackPress(fragment: Fragment): Boolean {
            return handleBackPress(fragment.childFragmentManager)
        }

        /**
         * 把事件分发给FragmentManager并处理是否成功
         */
        @JvmStatic
        fun handleBackPress(fragmentManager: FragmentManager): Boolean {
            if (fragmentManager.fragments.isNullOrEmpty()) {
                return false
            }
            // 先把事件依次分发给各个子Fragment
            for (fragment in fragmentManager.fragments) {
                if (isFragmentBackHandled(fragment)) {
                    return true
                }
            }
            // 没有Fragment处理时弹出回退栈
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
                return true
            }
            return false
        }

        /**
         * The && chain short-circuits, so onBackPressed runs only on visible fragments that
         * implement FragmentBackHandler. Such a fragment can call handleBackPress(this) to reach
         * its own children first.
         */
        fun isFragmentBackHandled(fragment: Fragment): Boolean = fragment.isVisible && fragment.userVisibleHint
                && fragment is FragmentBackHandler && fragment.onBackPressed()
    }
}

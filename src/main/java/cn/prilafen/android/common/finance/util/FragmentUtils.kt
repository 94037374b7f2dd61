package cn.prilafen.android.common.finance.util

import android.support.v4.app.Fragment

object FragmentUtils {

    /**
     * True when the fragment can no longer show anything: not added, detached, being removed or
     * without a view.
     */
    @JvmStatic
    fun isFragmentGone(fragment: Fragment?): Boolean {
        return fragment == null || !fragment.isAdded || fragment.isDetached || fragment.isRemoving || fragment.view == null
    }
}

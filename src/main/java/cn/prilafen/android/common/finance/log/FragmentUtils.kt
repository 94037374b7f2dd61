package cn.prilafen.android.common.finance.log

import android.support.v4.app.Fragment

/**
 * The fragment check under the name billmanager's BillListFragment calls; the work is
 * [cn.prilafen.android.common.finance.util.FragmentUtils.isFragmentGone].
 */
object FragmentUtils {

    @JvmStatic
    fun isInvalid(fragment: Fragment?) = cn.prilafen.android.common.finance.util.FragmentUtils.isFragmentGone(fragment)
}

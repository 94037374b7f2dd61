package cn.prilafen.android.common.finance.log

import android.support.v4.app.Fragment
import cn.prilafen.android.common.finance.util.FragmentUtils

/**
 * The fragment check under the name loan.haier's VerifyCodeDialog calls; the work is
 * [FragmentUtils.isFragmentGone].
 */
object FragmentStateUtils {

    @JvmStatic
    fun isFragmentInvalid(fragment: Fragment?) = FragmentUtils.isFragmentGone(fragment)
}

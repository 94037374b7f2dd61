/*
 * Declares the view side of the merchant hot-word screen: it can show the hot-word result and give
 * access to its host activity.
 */
package cn.prilafen.android.stages.merchant.contract

import android.support.v4.app.FragmentActivity
import cn.prilafen.android.stages.model.merchant.MerchantHotWordOutput
import cn.prilafen.android.stages.view.BaseView

interface MerchantHotWordView : BaseView {
    fun showHotWords(output: MerchantHotWordOutput)
    fun getHostActivity(): FragmentActivity
}

/*
 * Opens the second product's URL on click, after calling EventTracker; the list must hold at least
 * two entries, since products[1] is read only when the view is clicked.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.view.View
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.loan.haier.model.bean.ProductInfo
import cn.prilafen.android.loan.haier.util.EventTracker

internal class SecondProductClickListener(private val products: List<ProductInfo>) :
    View.OnClickListener {
    override fun onClick(v: View) {
        EventTracker.trackEvent("", "")
        UrlRouter.openUrl(v.context, products[1].url)
    }
}

/*
 * Opens the response's moreProductUrl on click, after calling EventTracker; the URL is read from
 * response.details at click time, so a null details passes a null URL to UrlRouter.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.view.View
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.loan.haier.model.response.HomeResponse
import cn.prilafen.android.loan.haier.util.EventTracker

internal class MoreClickListener(private val response: HomeResponse) : View.OnClickListener {
    override fun onClick(v: View) {
        EventTracker.trackEvent("", "")
        UrlRouter.openUrl(v.context, response.details?.moreProductUrl)
    }
}

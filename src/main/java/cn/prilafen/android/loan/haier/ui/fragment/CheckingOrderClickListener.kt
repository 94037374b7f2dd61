/*
 * Handles taps on the home page's main button in the checking-order state. Rapid repeat taps are
 * filtered out first. Each accepted tap records a tracking event, then either shows the
 * server-supplied tip or opens the button's link; both come from the HomeResponse given at
 * construction.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.loan.haier.model.response.HomeResponse
import cn.prilafen.android.loan.haier.util.EventTracker

internal class CheckingOrderClickListener(private val context: Context,
                                          private val response: HomeResponse,
                                          private val fragment: HomeAuditingFragment,
                                          private val tvHomeBottom: TextView,
                                          private val tvLoanAmount: TextView,
                                          private val tvRepaidAmount: TextView,
                                          private val tvSubmit: TextView,
                                          private val tvDescTop: TextView,
                                          private val tvTitle: TextView,
                                          private val tvDescDown: TextView) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!ClickGuard.isFastClick(view)) {
            EventTracker.trackEvent("", "")

            // Only the exact value 1 blocks navigation. A 0, any other number or a missing details
            // object falls through to routing, so null details still reach UrlRouter.route with a
            // null URL.
            if (response.details?.hasCheckingOrder == 1) {
                ToastUtils.show(response.details?.clickTips)
            } else {
                UrlRouter.route(context, response.details?.buttonInfo?.url)
            }
        }
    }
}

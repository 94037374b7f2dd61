/*
 * Handles the default home page's submit button: it ignores clicks that ClickGuard.isFastClick
 * flags, and otherwise either opens the button's URL or shows the button's toast text.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.text.TextUtils
import android.view.View
import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.loan.haier.model.response.HomeResponse
import cn.prilafen.android.loan.haier.util.EventTracker

internal class SubmitClickListener(
    private val response: HomeResponse,
    private val fragment: HomeDefaultFragment
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (ClickGuard.isFastClick(v)) {
            return
        }
        // TextUtils.isEmpty is true for a null or zero-length value, so a missing details,
        // buttonInfo or url leads to the toast branch, with no tracking call.
        if (TextUtils.isEmpty(response.details?.buttonInfo?.url)) {
            ToastUtils.show(response.details?.buttonInfo?.toastInfo)
        } else {
            EventTracker.trackEvent("", "")
            // The context comes from the fragment, not from the clicked view, so it is null if the
            // fragment is no longer attached when the click arrives.
            UrlRouter.openUrl(fragment.context, response.details?.buttonInfo?.url)
        }
    }
}

/*
 * Declares the quota screen's presenter and view. The presenter queries the auth list and applies
 * for quota. The view shows loading, the auth list or its error, and the apply result.
 */
package cn.prilafen.android.loan.haier.contract

import android.view.View

import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.model.request.ApplyQuotaRequest
import cn.prilafen.android.loan.haier.model.response.ApplyResultResponse
import cn.prilafen.android.loan.haier.model.response.AuthListResponse

import java.lang.ref.WeakReference

interface QuotaContract {

    interface QuotaPresenter {
        fun queryAuthList()
        fun applyQuota(request: ApplyQuotaRequest)
    }

    interface QuotaView {
        /**
         * Returns a weak reference, which may itself be null, so a holder of the view does not
         * keep the Android View alive.
         */
        fun getView(): WeakReference<View>?

        fun showLoading()
        fun hideLoading()
        fun showError(error: NetError?)

        fun showAuthList(response: AuthListResponse?)
        fun showAuthListError(error: NetError?)

        fun showApplyResult(response: ApplyResultResponse?)

    }
}

/*
 * Loads pre-filled data for an after-sale application and submits the finished one for a
 * ReadyApplyView. Both requests show the loading indicator first. Their callbacks touch the view
 * only while the host activity still exists. A successful submit posts a sticky ReloadEvent and
 * closes the screen, while errors are shown as a toast.
 */
package cn.prilafen.android.stages.aftersale.presenter

import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.webview.ReloadEvent
import cn.prilafen.android.stages.aftersale.view.ReadyApplyView
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.model.aftersale.AfterSaleApplyBean
import cn.prilafen.android.stages.model.aftersale.AfterSaleApplyInput
import cn.prilafen.android.stages.model.aftersale.ReadyApplyBean
import cn.prilafen.android.stages.model.aftersale.ReadyApplyInput
import cn.prilafen.android.stages.util.ActivityUtils
import org.greenrobot.eventbus.EventBus

class ApplyPresenter(iView: ReadyApplyView) {

    private val view = iView

    fun loadReadyApply(orderId: Long, productId: Long, productNum: Int) {
        view.showLoading()
        // The order, product and quantity are sent together so the server can return data for that
        // specific item.
        val input = ReadyApplyInput()
        input.orderId = orderId
        input.productId = productId
        input.productNum = productNum
        NetClient.request(view.getHostActivity(), ApiUrls.READY_APPLY, input, object : NetCallback<ReadyApplyBean>() {
            override fun onSuccess(detail: ReadyApplyBean?, cache: Boolean) {
                if (!ActivityUtils.isActivityDestroyed(view.getHostActivity())) {
                    view.hideLoading()
                    // A null body hides the loading indicator without showing anything.
                    if (detail != null) {
                        view.showReadyApply(detail)
                    }
                }
            }

            override fun onError(error: NetError?) {
                if (!ActivityUtils.isActivityDestroyed(view.getHostActivity())) {
                    view.hideLoading()
                    ToastUtils.show(view.getHostActivity(), error?.getErrorMsg())
                }
            }
        })
    }

    fun submitApply(input: AfterSaleApplyInput) {
        view.showLoading()
        // The input is passed through as built by the caller; no fields are checked here.
        NetClient.request(view.getHostActivity(), ApiUrls.AFTER_SALE_APPLY, input, object : NetCallback<AfterSaleApplyBean>() {
            override fun onSuccess(result: AfterSaleApplyBean?, cache: Boolean) {
                // Posted before the destroyed check, so listeners are told to reload even if this
                // screen has already closed.
                EventBus.getDefault().postSticky(ReloadEvent())
                if (!ActivityUtils.isActivityDestroyed(view.getHostActivity())) {
                    view.hideLoading()
                    // Closes the screen on success without a toast, and the returned
                    // AfterSaleApplyBean is not read.
                    view.getHostActivity().finish()
                }
            }

            // On failure the screen stays open, so the user can submit again.
            override fun onError(error: NetError?) {
                if (!ActivityUtils.isActivityDestroyed(view.getHostActivity())) {
                    view.hideLoading()
                    ToastUtils.show(view.getHostActivity(), error?.getErrorMsg())
                }
            }
        })
    }
}

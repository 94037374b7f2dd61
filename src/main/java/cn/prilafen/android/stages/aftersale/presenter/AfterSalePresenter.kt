/*
 * Drives an after-sale detail screen through an AfterSaleDetailView. It loads the detail, saves a
 * shipping company and tracking number, and cancels the application, each as a NetClient request
 * with its own input object. Every callback first checks that the host activity is not destroyed
 * before touching the view, so a response that arrives after the screen closes changes no UI. On
 * any error the loading indicator is hidden and the error message is shown as a toast.
 */
package cn.prilafen.android.stages.aftersale.presenter

import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.webview.ReloadEvent
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.aftersale.view.AfterSaleDetailView
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.model.aftersale.AddMailCompanyInput
import cn.prilafen.android.stages.model.aftersale.AfterSaleDetailBean
import cn.prilafen.android.stages.model.aftersale.AfterSaleDetailInput
import cn.prilafen.android.stages.model.aftersale.CancelApplyInput
import cn.prilafen.android.stages.util.ActivityUtils
import org.greenrobot.eventbus.EventBus

class AfterSalePresenter(iView: AfterSaleDetailView) {

    private val view = iView

    fun loadDetail(applyId: Long) {
        // Shown before the request starts; both callbacks hide it again.
        view.showLoading()
        val input = AfterSaleDetailInput()
        input.applyId = applyId
        NetClient.request(view.getHostActivity(), ApiUrls.AFTER_SALE_DETAIL, input, object : NetCallback<AfterSaleDetailBean>() {
            override fun onSuccess(afterSaleDetail: AfterSaleDetailBean?, cache: Boolean) {
                if (!ActivityUtils.isActivityDestroyed(view.getHostActivity())) {
                    view.hideLoading()
                    // A null body still hides the loading indicator but leaves the screen without
                    // detail.
                    if (afterSaleDetail != null) {
                        view.showDetail(afterSaleDetail)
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

    /**
     * Does not call showLoading itself, yet both callbacks call hideLoading.
     */
    fun addMailCompany(applyId: Long, deliverCompany: String, deliverNo: String) {
        val input = AddMailCompanyInput()
        input.applyId = applyId
        input.deliverNo = deliverNo
        input.deliverCompany = deliverCompany
        NetClient.request(view.getHostActivity(), ApiUrls.ADD_MAIL_COMPANY, input, object : NetCallback<Any>() {
            override fun onSuccess(res: Any?, cache: Boolean) {
                if (!ActivityUtils.isActivityDestroyed(view.getHostActivity())) {
                    view.hideLoading()
                    ToastUtils.show(view.getHostActivity(), R.string.stages_save_success)
                    // The screen is updated from the values that were sent; the response body is
                    // not read.
                    view.showStatus(deliverCompany, deliverNo)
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

    fun cancelApply(applyId: Long) {
        view.showLoading()
        val input = CancelApplyInput()
        input.applyId = applyId
        NetClient.request(view.getHostActivity(), ApiUrls.CANCEL_APPLY, input, object : NetCallback<Any>() {
            override fun onSuccess(o: Any?, cache: Boolean) {
                // Posted before the destroyed check, so it goes out even when the screen is gone.
                // Being sticky, it also reaches subscribers that register later.
                EventBus.getDefault().postSticky(ReloadEvent())
                if (!ActivityUtils.isActivityDestroyed(view.getHostActivity())) {
                    view.hideLoading()
                    ToastUtils.show(view.getHostActivity(), R.string.stages_cancel_success)
                    // Closes the detail screen once the application is cancelled.
                    view.getHostActivity().finish()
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
}

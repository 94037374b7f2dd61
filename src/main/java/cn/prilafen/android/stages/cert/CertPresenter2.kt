/*
 * Loads certification data for a CertView2 through NetClient and hands the results back to the
 * view or to EventBus. loadCertStatus shows loading first and hides it on success or error, but
 * only while the host activity is still alive. Non-null data is then passed to showCert.
 * loadSignStatus shows no loading and ignores the response, posting StagesUpdateCertEntryEvent
 * after either outcome. The only state the presenter holds is the view.
 */
package cn.prilafen.android.stages.cert

import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.event.StagesUpdateCertEntryEvent
import cn.prilafen.android.stages.model.CertBean
import cn.prilafen.android.stages.model.CertStatusInput
import cn.prilafen.android.stages.model.LineRequestInput
import cn.prilafen.android.stages.model.SignStatusBean
import cn.prilafen.android.stages.util.ActivityUtils

import org.greenrobot.eventbus.EventBus

/**
 * 认证页面
 */
class CertPresenter2(iView: CertView2) {

    /**
     * Set once in init; it is the source of the host activity for each request and callback.
     */
    private val view: CertView2

    init {
        this.view = iView
    }

    fun loadCertStatus() {
        view.showLoading()
        val input = CertStatusInput()
        NetClient.request(view.getHostActivity(), ApiUrls.CERT_STATUS, input, object : NetCallback<CertBean>() {
            override fun onSuccess(data: CertBean?, fromCache: Boolean) {
                onCertLoaded(data, fromCache)
            }

            fun onCertLoaded(data: CertBean?, fromCache: Boolean) {
                // The response can arrive after the screen has closed, so no view call is made on
                // a destroyed activity.
                if (ActivityUtils.isDestroyed(view.getHostActivity())) {
                    return
                }
                view.hideLoading()

                // On null data the loading is still hidden, but showCert is not called, so the
                // screen keeps its current content.
                data?.let {
                    view.showCert(data)
                }
            }

            override fun onError(netError: NetError) {
                // This uses the same guard as the success path, so loading is hidden on failure
                // only while the activity is alive.
                if (ActivityUtils.isDestroyed(view.getHostActivity())) {
                    return
                }
                view.hideLoading()
            }
        })
    }

    /**
     * Only the completion of this request matters. Callers see the result only through the event
     * the callback posts.
     */
    fun loadSignStatus(){
        var input = LineRequestInput()
        NetClient.request(view.getHostActivity(), ApiUrls.CERT_ENTRY, input, CertEntryUpdateCallback())
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the presenter or view.
     * Both outcomes post the same event, and the data and fromCache values are never read.
     */
    class CertEntryUpdateCallback : NetCallback<SignStatusBean>() {
        override fun onError(netError: NetError) {
            EventBus.getDefault().post(StagesUpdateCertEntryEvent())
        }

        override fun onSuccess(data: SignStatusBean?, fromCache: Boolean) {
            onSignStatusLoaded(data, fromCache)
        }

        fun onSignStatusLoaded(data: SignStatusBean?, fromCache: Boolean) {
            EventBus.getDefault().post(StagesUpdateCertEntryEvent())
        }

    }
}

/*
 * Fetches member tab data with an empty request body and passes it to a MemberPrivilegeView.
 * Loading is shown before the request is sent. Each callback hides loading and then shows the tabs
 * or toasts the error, but only while ActivityUtils considers the host activity valid.
 */
package cn.prilafen.android.user.member.presenter

import android.app.Activity
import android.content.Context
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.user.member.view.MemberPrivilegeView
import cn.prilafen.android.user.model.member.MemberTabOutput
import cn.prilafen.android.user.url.ShopApi
import cn.prilafen.android.user.util.ActivityUtils
import ralderel.http.UrlFactory

class MemberTabPresenter(private val iView: MemberPrivilegeView) {

    fun loadTabs() {
        iView.showLoading()
        // A bare Any serves as the request input, so the request carries no fields.
        val input = Any()
        NetClient.request(
                iView.getActivity(),
                ShopApi.memberTabApi as UrlFactory,
                input,
                object : NetCallback<MemberTabOutput>() {
                    override fun onSuccess(data: MemberTabOutput?, ignoreError: Boolean) {
                        if (!ActivityUtils.isInvalid(iView.getActivity() as Activity)) {
                            iView.hideLoading()
                            // Null data hides loading but leaves the displayed tabs as they are.
                            if (data != null) {
                                iView.showTabs(data)
                            }
                        }
                    }

                    override fun onError(error: NetError?) {
                        if (!ActivityUtils.isInvalid(iView.getActivity() as Activity)) {
                            iView.hideLoading()
                            // The toast text is the error's message, or null when error itself is
                            // null.
                            ToastUtils.show(iView.getActivity() as Context, error?.errorMessage)
                        }
                    }
                })
    }
}

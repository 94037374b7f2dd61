/*
 * Loads member choice data for one channel and reports it to a MemberChoiceView. loadChoices shows
 * progress and sends the channel id to one of two ShopApi endpoints. Each callback first checks
 * that the host activity is still valid. If it is, the callback dismisses progress and then shows
 * the result or toasts the error message.
 */
package cn.prilafen.android.user.member.presenter

import android.app.Activity
import android.content.Context
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.user.member.view.MemberChoiceView
import cn.prilafen.android.user.model.member.MemberChoiceBean
import cn.prilafen.android.user.model.member.MemberChoiceInput
import cn.prilafen.android.user.url.ShopApi
import cn.prilafen.android.user.util.ActivityUtils
import ralderel.http.UrlFactory

class MemberChoicePresenter(private val iView: MemberChoiceView) {

    fun loadChoices(channelId: Int, shouldRefresh: Boolean) {
        iView.showProgress()
        val input = MemberChoiceInput()
        input.channelId = channelId
        // shouldRefresh true selects the selection endpoint and false selects the channel
        // endpoint; both get the same input.
        val urlFactory: UrlFactory = when(shouldRefresh) {
            true -> ShopApi.memberSelectionApi
            else -> ShopApi.memberChannelApi
        }
        NetClient.request(iView.getHostActivity(), urlFactory, input, object : NetCallback<MemberChoiceBean>() {
            override fun onSuccess(data: MemberChoiceBean?, ignoreError: Boolean) {
                // Once ActivityUtils reports the host activity as invalid, every view update is
                // skipped, including dismissing progress.
                if (!ActivityUtils.isInvalid(iView.getHostActivity() as Activity?)) {
                    iView.dismissProgress()
                    // A null body dismisses progress without showing any choices.
                    if (data != null) {
                        iView.showChoices(data)
                    }
                }
            }

            override fun onError(error: NetError?) {
                if (!ActivityUtils.isInvalid(iView.getHostActivity() as Activity?)) {
                    iView.dismissProgress()
                    // When error is null, the toast is handed a null message.
                    ToastUtils.show(iView.getHostActivity() as Context, error?.errorMessage)
                }
            }
        })
    }
}

package cn.prilafen.android.stages.message

import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.api.PageContext
import org.greenrobot.eventbus.EventBus

/**
 * 取购物车件数，以 MessageCountEvent 发出；未登录时件数为 "0"
 */
object CartCountLoader {

    class CartNumOutput {
        @JvmField
        var num: Int = 0
    }

    @JvmStatic
    fun load() {
        if (!LoginFacade.isLogin()) {
            EventBus.getDefault().post(MessageCountEvent("0"))
            return
        }
        NetClient.request(ApiUrls.CART_NUM, PageContext(), object : NetCallback<CartNumOutput>() {
            override fun onSuccess(result: CartNumOutput?, fromCache: Boolean) {
                EventBus.getDefault().post(MessageCountEvent((result?.num ?: 0).toString()))
            }
        })
    }
}

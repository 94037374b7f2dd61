package cn.prilafen.android.stages.virtual.recharge

import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.api.PageContext
import cn.prilafen.android.stages.model.virtual.RechargeCenterBean
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.virtual.view.RechargeCenterView

/**
 * 充值中心：取顶部入口、热门商品与各分区
 */
class RechargeCenterPresenter(private val view: RechargeCenterView) {

    fun loadRechargeCenter() {
        view.showLoading()
        NetClient.request(view.getActivity(), ApiUrls.STAGE_VIRTUAL_RECHARGE_CENTER, PageContext(), object : NetCallback<RechargeCenterBean>() {
            override fun onSuccess(data: RechargeCenterBean?, fromCache: Boolean) {
                if (ActivityUtils.isFinished(view.getActivity())) {
                    return
                }
                view.hideLoading()
                if (data != null) {
                    view.showRechargeCenter(data)
                } else {
                    view.setLoading(true)
                }
            }

            override fun onError(error: NetError?) {
                if (ActivityUtils.isFinished(view.getActivity())) {
                    return
                }
                view.hideLoading()
                view.setLoading(true)
            }
        })
    }
}

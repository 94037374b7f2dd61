package cn.prilafen.android.stages.virtual.recharge

import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.model.CategoryIdsBean
import cn.prilafen.android.stages.model.virtual.RechargeListBean
import cn.prilafen.android.stages.model.virtual.RechargeListInput
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.virtual.view.RechargeListView

/**
 * 充值商品列表：按频道与分类取全部商品与热门商品
 */
class RechargeListPresenter(private val view: RechargeListView) {

    fun setCategory(channelId: Int, categoryIds: CategoryIdsBean?) {
        val input = RechargeListInput()
        input.channelId = channelId
        input.categoryIds = categoryIds
        view.showLoading()
        NetClient.request(view.getActivity(), ApiUrls.STAGE_VIRTUAL_RECHARGE_LIST, input, object : NetCallback<RechargeListBean>() {
            override fun onSuccess(data: RechargeListBean?, fromCache: Boolean) {
                if (ActivityUtils.isFinished(view.getActivity())) {
                    return
                }
                view.hideLoading()
                if (data != null) {
                    view.showRechargeList(data)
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

package cn.prilafen.android.fqg.model

import cn.prilafen.android.fqg.model.request.GoodsInfoListInput
import cn.prilafen.android.fqg.model.request.GoodsTitleListInput
import cn.prilafen.android.fqg.model.response.GoodsInfoListResponse
import cn.prilafen.android.fqg.model.response.GoodsTitleListResponse
import cn.prilafen.android.lib.base.net.ApiUrls
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient

/**
 * The goods list requests. The tree holds no paths for them: they follow the calls' names.
 */
object GoodsApi {

    private val GOODS_TITLE_LIST: ApiUrls = object : ApiUrls("app/fqg/goods/titles") {}

    private val GOODS_INFO_LIST: ApiUrls = object : ApiUrls("app/fqg/goods/list") {}

    fun getGoodsTitleList(input: GoodsTitleListInput, callback: NetCallback<GoodsTitleListResponse>) {
        NetClient.request(GOODS_TITLE_LIST, input, callback)
    }

    fun getGoodsInfoList(input: GoodsInfoListInput, callback: NetCallback<GoodsInfoListResponse>) {
        NetClient.request(GOODS_INFO_LIST, input, callback)
    }
}

package cn.prilafen.android.fqg.model

import cn.prilafen.android.fqg.model.request.CategoryInput
import cn.prilafen.android.fqg.model.response.CategoryResponse
import cn.prilafen.android.fqg.model.response.Classify
import cn.prilafen.android.lib.base.net.ApiUrls
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient

/**
 * The category requests. The tree holds no paths for them: they follow the calls' names.
 */
object CategoryApi {

    private val CLASSIFY_LIST: ApiUrls = object : ApiUrls("app/fqg/classify/list") {}

    private val CATEGORY_DETAIL: ApiUrls = object : ApiUrls("app/fqg/category/detail") {}

    fun getClassifyList(callback: NetCallback<List<Classify>>) {
        NetClient.request(CLASSIFY_LIST, null, callback)
    }

    fun getCategoryDetail(input: CategoryInput, callback: NetCallback<CategoryResponse>) {
        NetClient.request(CATEGORY_DETAIL, input, callback)
    }
}

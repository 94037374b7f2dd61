package cn.prilafen.android.fqg.model.response

class GoodsInfoListResponse {
    var products: List<GoodsItem>? = null
}

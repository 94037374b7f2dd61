package cn.prilafen.android.fqg.model.response

class GoodsTitleListResponse {
    var brand: List<BrandItem>? = null
}

package cn.prilafen.android.fqg.model.request

/**
 * Asks for the goods of one brand within the given categories.
 */
class GoodsInfoListInput {
    var brandId: String? = null
    var categoryIds: String? = null
}

package cn.prilafen.android.fqg.model.response

/**
 * One goods row of a goods list.
 */
class GoodsItem {
    var imgUrl: String? = null
    var title: String? = null
    var salesPrice: String? = null
    var periodPrice: String? = null
    var period: String? = null
    var goUrl: String? = null
}

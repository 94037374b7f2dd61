package cn.prilafen.android.fqg.model.response

/**
 * One goods cell of a floor.
 */
class FloorData {
    var imgUrl: String? = null
    var title: String? = null
    var salesPrice: String? = null
    var periodPrice: String? = null
    var period: String? = null
    var goUrl: String = ""
}

package cn.prilafen.android.fqg.model.response

/**
 * A floor of the home page: a title, a "more" link and its goods.
 */
class FloorRecommend {
    var floorName: String? = null
    var goUrl: String = ""
    var floorData: ArrayList<FloorData> = ArrayList()
}

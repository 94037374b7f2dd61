package cn.prilafen.android.fqg.model.response

/**
 * A recommend section of the home page; recommendType says where it shows (2 top grid, 3
 * five-picture banner, 4 middle grid, 5 bottom grid).
 */
class InstallmentRecommend {
    var recommendType: Int = 0
    var recommendName: String? = null
    var recommendData: ArrayList<Slide>? = null
}

package cn.prilafen.android.fqg.model.response

/**
 * A brand tab of the goods list.
 */
class BrandItem {
    var brandId: String = ""
    var name: String? = null
}

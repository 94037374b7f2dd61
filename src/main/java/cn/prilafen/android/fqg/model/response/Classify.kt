package cn.prilafen.android.fqg.model.response

/**
 * A first-level category of the category list.
 */
class Classify {
    var classicId: String? = null
    var name: String? = null
}

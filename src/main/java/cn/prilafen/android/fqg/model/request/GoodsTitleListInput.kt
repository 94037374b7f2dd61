package cn.prilafen.android.fqg.model.request

/**
 * Asks for the brand tabs of the goods list of the given categories.
 */
class GoodsTitleListInput {
    var categoryIds: String? = null
}

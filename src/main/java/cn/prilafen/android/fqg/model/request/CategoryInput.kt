package cn.prilafen.android.fqg.model.request

/**
 * Asks for the detail of a category.
 */
class CategoryInput {
    var classicId: String? = null
}

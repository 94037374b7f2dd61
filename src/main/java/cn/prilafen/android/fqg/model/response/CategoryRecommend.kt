package cn.prilafen.android.fqg.model.response

/**
 * An entrance of the home page: a category with its icon and link.
 */
class CategoryRecommend {
    var categoryName: String? = null
    var pictureUrl: String? = null
    var goUrl: String = ""
}

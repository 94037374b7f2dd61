package cn.prilafen.android.fqg.model.response

class Category {
    var categoryId: String? = null
    var pictureUrl: String? = null
    var categoryName: String? = null
}

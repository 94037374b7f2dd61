package cn.prilafen.android.fqg.model.response

class Category {
    var pictureUrl: String? = null
    var categoryName: String? = null
}

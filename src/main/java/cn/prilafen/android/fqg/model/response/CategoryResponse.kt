package cn.prilafen.android.fqg.model.response

/**
 * The detail of one category, handed to the category view as it is: its brand banner, its
 * sub-categories and a few of its goods.
 */
class CategoryResponse {
    var topBrand: TopBrand? = null
    var categoryList: ArrayList<Category> = ArrayList()
    var floorData: ArrayList<FloorData> = ArrayList()
}

package cn.prilafen.android.fqg.model.response

/**
 * The detail of one category, handed to the category view as it is.
 */
class CategoryResponse

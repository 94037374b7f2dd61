package cn.prilafen.android.fqg.presenter.contract

import cn.prilafen.android.fqg.model.request.CategoryInput

interface CategoryContract {
    fun loadCategories()

    fun loadCategoriesFor(input: CategoryInput)
}

package cn.prilafen.android.fqg.ui.view

import cn.prilafen.android.fqg.model.response.CategoryResponse
import cn.prilafen.android.fqg.model.response.Classify
import cn.prilafen.android.lib.base.net.error.NetError

/**
 * The category screen as CategoryPresenter drives it.
 */
interface CategoryView {
    fun showLoading()

    fun hideLoading()

    fun showCategories(categories: List<Classify>?)

    fun showCategoriesError(e: NetError?)

    fun showCategory(category: CategoryResponse?)

    fun showCategoryError(e: NetError?)
}

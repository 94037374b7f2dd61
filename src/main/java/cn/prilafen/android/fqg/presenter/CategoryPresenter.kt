/*
 * Drives a CategoryView through two requests: the classify list and the detail for one category
 * input. Each request first shows loading. Each callback then hides loading before it passes on
 * either the data or the NetError. The results reach the view as nullable values. The from-cache
 * flag is accepted but never reaches the view.
 */
package cn.prilafen.android.fqg.presenter

import cn.prilafen.android.fqg.model.CategoryApi
import cn.prilafen.android.fqg.model.request.CategoryInput
import cn.prilafen.android.fqg.model.response.CategoryResponse
import cn.prilafen.android.fqg.model.response.Classify
import cn.prilafen.android.fqg.presenter.contract.CategoryContract
import cn.prilafen.android.fqg.ui.view.CategoryView
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError

/**
 * @desc 分类页P层
 */
class CategoryPresenter(private val view: CategoryView) : CategoryContract {

    override fun loadCategories() {
        view.showLoading()
        // The callback's local helper holds the success path, and onError keeps its own separate
        // hide-then-show path.
        CategoryApi.getClassifyList(object : NetCallback<List<Classify>>() {
            override fun onSuccess(result: List<Classify>?, isFormCache: Boolean) {
                // A null result reaches showCategories as null.
                onCategoriesLoaded(result, isFormCache)
            }

            override fun onError(e: NetError?) {
                view.hideLoading()
                view.showCategoriesError(e)
            }

            private fun onCategoriesLoaded(categories: List<Classify>?, isFormCache: Boolean) {
                view.hideLoading()
                view.showCategories(categories)
            }
        }
        )
    }

    /**
     * Follows the same pattern as loadCategories, with the input passed to the API and the detail
     * callbacks used on the view.
     */
    override fun loadCategoriesFor(input: CategoryInput) {
        view.showLoading()
        CategoryApi.getCategoryDetail(input, object : NetCallback<CategoryResponse>() {
            override fun onSuccess(result: CategoryResponse?, isFormCache: Boolean) {
                // A null response reaches showCategory unchanged.
                onCategoryLoaded(result, isFormCache)
            }

            override fun onError(e: NetError?) {
                view.hideLoading()
                view.showCategoryError(e)
            }

            private fun onCategoryLoaded(category: CategoryResponse?, isFormCache: Boolean) {
                view.hideLoading()
                view.showCategory(category)
            }
        })
    }
}

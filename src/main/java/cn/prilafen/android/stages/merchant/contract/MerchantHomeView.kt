/*
 * Declares what a merchant home screen offers its presenter. It can show the home data, show a
 * page of products with flags for more pages and for the first page, toggle refreshing, and expose
 * its host activity.
 */
package cn.prilafen.android.stages.merchant.contract

import android.support.v4.app.FragmentActivity
import cn.prilafen.android.stages.model.ProductBean
import cn.prilafen.android.stages.model.merchant.MerchantHomeOutput
import cn.prilafen.android.stages.view.BaseView

interface MerchantHomeView : BaseView{
    fun showHomeOutput(output: MerchantHomeOutput)
    fun showProducts(products: List<ProductBean>?, hasMore: Boolean, isFirstPage: Boolean)
    fun setRefreshing(refreshing: Boolean)
    fun getHostActivity(): FragmentActivity
}

/*
 * Declares the callbacks CartPresenter uses to push cart results to the screen, plus
 * getHostActivity, which the presenter passes to every request and checks before each callback.
 */
package cn.prilafen.android.stages.cart.view

import android.support.v4.app.FragmentActivity
import cn.prilafen.android.stages.model.cart.CartBalanceOutput
import cn.prilafen.android.stages.model.cart.CartProductListOutput
import cn.prilafen.android.stages.model.member.VipInfoBean
import cn.prilafen.android.stages.view.BaseView

/**
 * showCart can receive a null output, which the presenter sends after a failed list load, and
 * vipInfo may be null as well.
 */
interface CartView : BaseView{

    /**
     * 显示购物车商品
     *
     * @param output
     * @param vipInfo
     */
    fun showCart(output: CartProductListOutput?, vipInfo: VipInfoBean?)

    /**
     * 删除商品成功
     *
     * @param productList
     */
    fun onProductsRemoved(productList: List<String>)

    /**
     * 更新商品成功，更新列表中商品数量
     */
    fun onProductUpdated(productId: Long, productNum: Int, addible: Int)

    /**
     * 展示下单前检查信息
     *
     * @param output
     */
    fun showFailBalance(output: CartBalanceOutput)

    /**
     * 下单
     *
     * @param output
     */
    fun showNormalBalance(output: CartBalanceOutput)

    /**
     * 获取页面上下文对象
     */
    fun getHostActivity(): FragmentActivity

}
